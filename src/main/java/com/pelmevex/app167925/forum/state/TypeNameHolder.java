/*
 * Mutable pair of a type id and a type name, each set on its own through its setter; the id
 * defaults to zero and the name to null.
 */
package com.pelmevex.app167925.forum.state;

public class TypeNameHolder {
    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
