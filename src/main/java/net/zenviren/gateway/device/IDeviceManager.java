/*
 * Declares vehicle lookups by SIM number or by plate number and colour code, vehicle creation from
 * a plate, and cache-update event handling inherited from UpdateCacheEventListener.
 */
package net.zenviren.gateway.device;

import net.zenviren.gateway.event.impl.UpdateCacheEventListener;
import net.zenviren.gateway.po.Vehicle;

public interface IDeviceManager extends UpdateCacheEventListener {

    
    /**
     * 车牌号换成sim卡号
     * @param plateNo 车牌号
     * @param plateColor 车牌颜色
     */
    String getSimNoByPlateNo(String plateNo,int plateColor);
    
    Vehicle createVehicleByPlateNo(String plateNo,int plateColor,int depId);

    Vehicle createVehicleByPlateNo(String plateNo,int plateColor,int depId,String simNo);

    Vehicle getVehicleByPlateNo(String plateNo,int plateColor);

    Vehicle getVehicleBySimNo(String simNo);

}
