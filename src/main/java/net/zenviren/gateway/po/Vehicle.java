/*
 * Maps a row of the vehicle table for JdbcUtil, one column per field, with vehicleId as the @Id.
 */
package net.zenviren.gateway.po;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 车辆表
 */
@Table(name = "vehicle")
public class Vehicle {
    /**
     * A long, so an Insert with returnId stores the generated key as a long.
     */
    @Id
    private long vehicleId;
    private String simNo;
    private String plateNo;
    private int plateColor;
    private int depId;
    private long termId;
    /**
     * Read through the JdbcUtils conversion to the field's type, here boolean.
     */
    private boolean deleted;
    /**
     * A null column leaves this null.
     */
    private Date createDate;

    /**
     * The only getter for the id, which is set by query mapping or by an insert that returns the
     * key.
     */
    public long getVehicleId() {
        return vehicleId;
    }

    public String getSimNo() {
        return simNo;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setDepId(int depId) {
        this.depId = depId;
    }

    public void setTermId(long termId) {
        this.termId = termId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        return "Vehicle[vehicleId=" + vehicleId + ", simNo=" + simNo + ", plateNo=" + plateNo + ", plateColor="
                + plateColor + ", depId=" + depId + ", termId=" + termId + ", deleted=" + deleted + ", createDate="
                + createDate + "]";
    }
}
