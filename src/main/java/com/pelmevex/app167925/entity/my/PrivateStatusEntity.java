/*
 * Adds a single PrivacyEntity data field to BaseResultEntity; getData() returns null until setData
 * is called.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.PrivacyEntity;

public class PrivateStatusEntity extends BaseResultEntity {

    private PrivacyEntity data;

    public PrivacyEntity getData() {
        return data;
    }

    public void setData(PrivacyEntity data) {
        this.data = data;
    }
}
