// Stand-in for ActiveAndroid's com.activeandroid.Configuration (the library is not served by the registry):
// the database name and the model classes that ActiveAndroid.initialize creates tables for.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the values that ActiveAndroid.initialize opens. Unlike the library's Builder, which falls
 * back to the manifest's AA_DB_NAME and AA_MODELS meta-data, this stub uses only what is set on
 * it.
 */
public class Configuration {
    public static final String DEFAULT_DB_NAME = "Application.db";

    private final Context context;
    private final String databaseName;
    private final List<Class<?>> modelClasses;

    private Configuration(Context context, String databaseName, List<Class<?>> modelClasses) {
        this.context = context;
        this.databaseName = databaseName;
        this.modelClasses = Collections.unmodifiableList(modelClasses);
    }

    public Context getContext() {
        return context;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public List<Class<?>> getModelClasses() {
        return modelClasses;
    }

    public static class Builder {
        private final Context context;
        private String databaseName = DEFAULT_DB_NAME;
        private final List<Class<?>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder addModelClasses(Class<?>... classes) {
            modelClasses.addAll(Arrays.asList(classes));
            return this;
        }

        public Configuration create() {
            return new Configuration(context, databaseName, new ArrayList<>(modelClasses));
        }
    }
}
