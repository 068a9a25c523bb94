package net.zenviren.gateway.event;

/**
 * Send methods here return nothing and give callers no failure signal.
 */
public interface IEveryUnitKafkaHelper {

    /**
     * 发送事件消息至广播的kafka
     */
    void sendEveryUnitEventMsg(EventMsg eventMsg);

    /**
     * 发送需要更新缓存的事件消息
     * @param cacheName 缓存名称
     * @param params 额外参数
     */
    void sendUpdateCacheEventMsg(String cacheName, String params);

    /**
     * 设置debug
     */
    void setDebug(boolean debug);
}
