/*
 * Keeps an in-memory cache of non-deleted departments, indexed by id and by name. The cache is
 * loaded at startup and reloaded from the database every ten minutes. Cache-update events arriving
 * through fireUpdateCache only set a flag; a once-per-second task checks that flag and reloads, so
 * a burst of events costs one reload. createDepartment looks a name up in the cache, then in the
 * table, and inserts a new row only when both miss, announcing the new id to other systems.
 */
package net.zenviren.gateway.device;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.PostConstruct;

import net.zenviren.common.jdbc.JdbcUtil;
import net.zenviren.gateway.event.EveryUnitKafkaHelper;
import net.zenviren.gateway.event.everyunit.UpdateCacheEvent;
import net.zenviren.gateway.po.DepartmentPO;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;

public class DepManager implements IDepManager {
    private static final Logger log = LoggerFactory.getLogger(DepManager.class);
	
    @Autowired
	private JdbcUtil jdbc;

    @Autowired
    private EveryUnitKafkaHelper everyUnitHelper;
    
    private Map<Integer,DepartmentPO> depIdMap = new ConcurrentHashMap<>();
    private Map<String,Integer> depNameMap = new ConcurrentHashMap<>();
    
    /**
     * Compared with the digest in updateCache; a match makes the reload return without touching
     * either map.
     */
    private String cachedMd5 = "";
    
    
    private AtomicBoolean updateCacheFlag = new AtomicBoolean(false);

    @Scheduled(fixedRate = 1000L)
    private void updateCacheSche(){
        if(updateCacheFlag.get()){
            // The flag is cleared before reloading, so an event that arrives during the reload
            // sets it again and triggers another pass a second later.
            updateCacheFlag.getAndSet(false);
            this.updateCache();
        }
    }
    
    public void setUpdateCacheFlag(){
        updateCacheFlag.getAndSet(true);
    }
    
    /**
     * 更新参数缓存（每隔10分钟）。
     */
    @PostConstruct
    @Scheduled(fixedRate = 600000L)
    public void updateCache() {
        //检测MD5
        List<DepartmentPO> deplist = jdbc.select(DepartmentPO.class).andNotDeleted().query();
        String md5 = DigestUtils.md5Hex(deplist.toString());
        if(cachedMd5.equalsIgnoreCase(md5)) return;
        
        // New maps are filled completely and then swapped in by reference, so readers never see a
        // half-built cache, and departments gone from the table drop out with the old maps.
        Map<Integer,DepartmentPO> tmpdepIdMap = new ConcurrentHashMap<>();
        Map<String,Integer> tmpdepNameMap = new ConcurrentHashMap<>();
        for(DepartmentPO dep : deplist){
            tmpdepIdMap.put(dep.getDepId(), dep);
            // If two departments share a name, the later one in the list wins the name entry.
            tmpdepNameMap.put(dep.getName(), dep.getDepId());
        }
        
        depIdMap = tmpdepIdMap;//更新缓存
        depNameMap = tmpdepNameMap;
        
        log.debug("更新DepManager缓存成功！size=" + depIdMap.size());
    }
    

    /**
     * Returns 0 when the name is unknown; createDepartment treats any id that is not positive as a
     * miss.
     */
    @Override
    public int getDepIdByDepName(String depName) {
        Integer depid = depNameMap.get(depName);
        if(depid != null) return depid;
        return 0;
    }

    @Override
    public int createDepartment(String depName,int parentId,String remark) {
        int depId = getDepIdByDepName(depName);
        if(depId > 0) return depId;
        
        DepartmentPO dep = jdbc.select(DepartmentPO.class).andNotDeleted().andEQ("name", depName).queryFirst();
        if(dep != null){
            //说明zdb库中存在该虚拟部门，而该部门不在本地缓存中.
            depIdMap.put(dep.getDepId(), dep);
            depNameMap.put(dep.getName(), dep.getDepId());
            return dep.getDepId();
        }else{//zdb库中不存在该虚拟部门
            dep = new DepartmentPO();
            dep.setDeleted(0);
            dep.setName(depName);
            dep.setParentId(parentId);
            dep.setRemark(remark);
            
            jdbc.insert(dep).execute(true);//创建该虚拟部门
            
            depIdMap.put(dep.getDepId(), dep);
            depNameMap.put(dep.getName(), dep.getDepId());
            
            everyUnitHelper.sendUpdateCacheEventMsg(UpdateCacheEvent.CacheName_Department, String.valueOf(dep.getDepId()));
            
            return dep.getDepId();
        }
    }

    @Override
    public DepartmentPO getDepById(int depId) {
        return depIdMap.get(depId);
    }

    @Override
    public boolean isEventMatch(UpdateCacheEvent updateCacheEvent) {
        return UpdateCacheEvent.CacheName_Department.equalsIgnoreCase(updateCacheEvent.getCacheName());
    }

    @Override
    public void fireUpdateCache(UpdateCacheEvent updateCacheEvent) {
        //直接更新自己的缓存
        this.setUpdateCacheFlag();
    }

}
