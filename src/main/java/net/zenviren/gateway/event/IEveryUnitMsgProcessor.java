package net.zenviren.gateway.event;

import org.apache.kafka.clients.consumer.ConsumerRecord;

/**
 * 事件消息处理接口
 */
public interface IEveryUnitMsgProcessor {

    /**
     * 初始化
     * 仅执行一次
     */
    default void init(){};

    /**
     * 关闭前调用
     * 在停止kafka订阅之前执行
     */
    void beforeKafkaShutdown();

    /**
     * 处理事件消息
     */
    void pocessEventMsg(String key, EventMsg eventMsg, ConsumerRecord<String, byte[]> record);
}
