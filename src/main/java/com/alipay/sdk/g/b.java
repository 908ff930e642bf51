/*
 * Lazily builds one shared instance, guarded by the class lock, and fills its two public fields
 * through a helper built on the context from com.alipay.sdk.f.b, keyed by two ids from
 * com.alipay.sdk.util.b. If the second field is null or empty, it is made from the clock. Both
 * fields are then passed back to the helper.
 */
package com.alipay.sdk.g;

import android.content.Context;
import android.text.TextUtils;

public final class b {
   private static b c;
   public String a;
   public String b_26;

   private b() {
   }

   public static synchronized b a() {
      if (c == null) {
         c = new b();
         Context context = com.alipay.sdk.f.b.a().a_168;
         a store = new a(context);
         String firstId = com.alipay.sdk.util.b.a(context).a();
         String secondId = com.alipay.sdk.util.b.a(context).b();
         c.a = store.a(firstId, secondId);
         c.b_26 = store.b(firstId, secondId);
         if (TextUtils.isEmpty(c.b_26)) {
            b current = c;
            // Fall back to the last 10 hex digits of the current time
            String hex = Long.toHexString(System.currentTimeMillis());
            // Keeps only the trailing 10 characters: a 12-digit hex string loses its first two,
            // while one of 10 or fewer digits is kept whole.
            current.b_26 = hex.length() > 10 ? hex.substring(hex.length() - 10) : hex;
         }

         store.a(firstId, secondId, c.a, c.b_26);
      }

      return c;
   }
}
