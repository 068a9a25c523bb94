package net.zenviren.gateway.device;

import net.zenviren.gateway.event.impl.UpdateCacheEventListener;
import net.zenviren.gateway.po.DepartmentPO;

/**
 * Department lookup and creation. It also listens for cache update events so it can reload.
 */
public interface IDepManager extends UpdateCacheEventListener {

    
    /**
     * 通过部门名称找到部门Id.
     * @param depName
     */
    int getDepIdByDepName(String depName);
    
    /**
     * 通过部门Id获取部门信息
     * @param depId
     */
    DepartmentPO getDepById(int depId);
    
    /**
     * 通过部门名称创建虚拟部门
     * @param depName 部门名称
     * @param parentId 父部门Id
     * @param remark 备注类型
     */
    int createDepartment(String depName,int parentId,String remark);
}
