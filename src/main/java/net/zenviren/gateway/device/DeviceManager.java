/*
 * Caches non-deleted vehicles by SIM number and maps each plate number plus colour label to a SIM
 * number. Both maps are rebuilt at startup and once a day at 00:03. Cache-update events only set a
 * flag; a task polls it one second after its previous run ends and reloads the whole table when it
 * is set. Lookups by plate go through the plate map to a SIM number and then to the vehicle.
 * createVehicleByPlateNo falls back from cache to table to a new insert, generates a SIM number
 * from the row id when none is given, and notifies other systems of the new vehicle.
 */
package net.zenviren.gateway.device;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.PostConstruct;

import net.zenviren.common.jdbc.JdbcUtil;
import net.zenviren.common.util.JacksonUtil;
import net.zenviren.gateway.event.EveryUnitKafkaHelper;
import net.zenviren.gateway.event.everyunit.UpdateCacheEvent;
import net.zenviren.gateway.po.Vehicle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;

public class DeviceManager implements IDeviceManager {
    private static final Logger log = LoggerFactory.getLogger(DeviceManager.class);
    @Autowired
    private JdbcUtil jdbc;

    @Autowired
    private EveryUnitKafkaHelper everyUnitHelper;

    private Map<String, Vehicle> simNoMap = new ConcurrentHashMap<>();
    private Map<String, String> plateNoMap = new ConcurrentHashMap<>();

    private AtomicBoolean updateCacheFlag = new AtomicBoolean(false);

    @Scheduled(fixedDelay = 1000L)
    private void checkUpdateCacheFlag() {
        if (updateCacheFlag.get()) {
            updateCacheFlag.getAndSet(false);
            this.updateVehicleCache();
        }
    }

    public void setUpdateCacheFlag() {
        this.updateCacheFlag.getAndSet(true);
    }

    /**
     * 定时更新车辆信息缓存(每天零点3分更新一次)。
     */
    @Scheduled(cron = "0 3 0 * * ?")
    @PostConstruct
    private void updateVehicleCache() {
        long l1 = System.currentTimeMillis();
        Map<String, Vehicle> tmpSimNoMap = new ConcurrentHashMap<>();
        Map<String, String> tmpPNCMap = new ConcurrentHashMap<>();

        // Rows are read in pages of 1000 into fresh maps, which replace the live ones only after
        // the whole table has been read.
        jdbc.select(Vehicle.class).setNotPrint().andEQ("deleted", false).consumerQueryList(1000, list -> {
            for (Vehicle v : list) {
                tmpSimNoMap.put(v.getSimNo(), v);
                String key = createPlateNoMapKey(v.getPlateNo(), v.getPlateColor());
                // putIfAbsent keeps the first vehicle seen for a plate and colour, while simNoMap
                // keeps the last row for a repeated SIM number.
                tmpPNCMap.putIfAbsent(key, v.getSimNo());
            }
        });

        this.simNoMap = tmpSimNoMap;
        this.plateNoMap = tmpPNCMap;//设置新引用

        long l2 = System.currentTimeMillis();
        log.info("更新车辆信息的redis缓存成功！simNoMapSize=" + simNoMap.size()
                + "; plateNoMapSize=" + plateNoMap.size() + "; 耗时=" + (l2 - l1));
    }

    private String createPlateNoMapKey(String plateNo, int plateColor) {
        // Example: plate A12345 with colour 2 gives the key A12345黄; colour 9 or an unlisted code
        // adds an empty label, so the key is the plate alone and those colours share it.
        String clabel = PlateColor.getLabelByCode(plateColor);
        return plateNo + clabel;
    }

    @Override
    public String getSimNoByPlateNo(String plateNo, int plateColor) {
        // The null-or-empty check also makes getVehicleByPlateNo and createVehicleByPlateNo throw,
        // since both call this method first.
        if (plateNo == null || plateNo.length() == 0) throw new NullPointerException("plateNo不能为空！");
        String key = createPlateNoMapKey(plateNo, plateColor);
        return plateNoMap.get(key);
    }

    @Override
    public Vehicle createVehicleByPlateNo(String plateNo, int plateColor, int depId) {
        return this.createVehicleByPlateNo(plateNo, plateColor, depId, null);
    }

    @Override
    public Vehicle createVehicleByPlateNo(String plateNo, int plateColor, int depId, String newSimNo) {
        String simNo = this.getSimNoByPlateNo(plateNo, plateColor);
        // An existing vehicle, in the cache or in the table, is returned as is, so calling this again
        // with the same plate and colour creates nothing.
        if (simNo != null) return this.getVehicleBySimNo(simNo);
        Vehicle old = jdbc.select(Vehicle.class).setNotPrint().andEQ("plateNo", plateNo)
                .andEQ("plateColor", plateColor).andEQ("deleted", false).queryFirst();
        if (old != null) {
            simNoMap.put(old.getSimNo(), old);
            plateNoMap.putIfAbsent(createPlateNoMapKey(plateNo, plateColor), old.getSimNo());
            return old;
        }

        Vehicle v = new Vehicle();
        v.setDeleted(false);
        v.setCreateDate(new Date());
        v.setDepId(depId);
        v.setPlateColor(plateColor);
        v.setPlateNo(plateNo);
        v.setTermId(0);

        if (newSimNo != null) {//有时候需要初始化固定simNo
            v.setSimNo(newSimNo);
        }
        // The row is inserted before a generated SIM number is set, because that number is derived
        // from getVehicleId() read after the insert; it is then written back by a second update of
        // the simNo column.
        jdbc.insert(v).setNotPrint().execute(true);

        if (v.getSimNo() == null) {//使用自增id作为simNo
            v.setSimNo(this.createSimNo(v.getVehicleId()));
            jdbc.update(v).setNotPrint().updateColumn("simNo").whereIdRefValueEQ().execute();
        }

        log.debug("自动新增车辆成功！" + JacksonUtil.toJsonString(v));

        simNoMap.put(v.getSimNo(), v);
        String key = createPlateNoMapKey(v.getPlateNo(), v.getPlateColor());
        plateNoMap.putIfAbsent(key, v.getSimNo());

        everyUnitHelper.sendUpdateCacheEventMsg(UpdateCacheEvent.CacheName_Vehicle, v.getSimNo());//通知其他系统更新车辆缓存
        return v;
    }

    @Override
    public Vehicle getVehicleByPlateNo(String plateNo, int plateColor) {
        String simNo = this.getSimNoByPlateNo(plateNo, plateColor);
        if (simNo != null) return this.getVehicleBySimNo(simNo);
        return null;
    }

    @Override
    public Vehicle getVehicleBySimNo(String simNo) {
        return simNoMap.get(simNo);
    }

    /**
     * 前面补99+vehicleId到12位
     */
    private String createSimNo(long vehicleId) {
        // Example: vehicleId 123 is padded to 0000000123 and prefixed to give 990000000123, which
        // is twelve digits; an id with more than ten digits is not padded and gives a longer
        // result.
        StringBuilder sb = new StringBuilder(String.valueOf(vehicleId));
        while (sb.length() < 10) sb.insert(0, "0");
        sb.insert(0, "99");
        return sb.toString();
    }

    @Override
    public boolean isEventMatch(UpdateCacheEvent updateCacheEvent) {
        return UpdateCacheEvent.CacheName_Vehicle.equalsIgnoreCase(updateCacheEvent.getCacheName());
    }

    @Override
    public void fireUpdateCache(UpdateCacheEvent updateCacheEvent) {
        this.setUpdateCacheFlag();
    }

}
