/*
 * Maps a row of the department table for JdbcUtil, which takes each field name as a column name
 * and depId as the @Id.
 */
package net.zenviren.gateway.po;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 部门表
 */
@Table(name = "department")
public class DepartmentPO {
    /**
     * Has no setter; it is filled from a query row or from the key that Insert returns.
     */
    @Id
    private int depId;
    private String name;
    private int parentId;
    private String remark;
    /**
     * An int flag; andNotDeleted selects the rows where it is 0.
     */
    private int deleted;

    public int getDepId() {
        return depId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    @Override
    public String toString() {
        return "DepartmentPO[depId=" + depId + ", name=" + name + ", parentId=" + parentId + ", remark=" + remark
                + ", deleted=" + deleted + "]";
    }
}
