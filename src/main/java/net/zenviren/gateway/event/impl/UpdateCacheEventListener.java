/*
 * A callback for beans that refresh a cache: the processor asks isEventMatch for each update-cache
 * event and calls fireUpdateCache only when it returns true.
 */
package net.zenviren.gateway.event.impl;

import net.zenviren.gateway.event.everyunit.UpdateCacheEvent;

public interface UpdateCacheEventListener {

    /**
     * 启动时是否自动加载此listener
     */
    default boolean isAutoLoadOnStarted(){
        return true;
    }

    /**
     * 判断事件与此listener是否匹配
     */
    boolean isEventMatch(UpdateCacheEvent updateCacheEvent);

    /**
     * 触发缓存更新
     */
    void fireUpdateCache(UpdateCacheEvent event);
}
