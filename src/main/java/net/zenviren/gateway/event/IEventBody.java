package net.zenviren.gateway.event;

/**
 * 事件消息体
 */
public interface IEventBody {

    /**
     * 事件类型
     */
    int getEventType();
}
