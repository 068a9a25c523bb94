/*
 * Carries an event body together with its creation time and sending unit; the event type comes
 * from the body.
 */
package net.zenviren.gateway.event;

import net.zenviren.common.util.JacksonUtil;
import net.zenviren.gateway.kafka.UnitConfig;

/**
 * 发往所有单元的事件消息
 */
public class EventMsg {
    private long createTime;
    private String fromUnit;
    private IEventBody eventBody;

    /**
     * 填入消息自身的属性：创建时间和发送单元
     */
    public void loadDefaultDevMsgAttr() {
        this.createTime = System.currentTimeMillis();
        // Needs UnitConfig to have been constructed already, since only its constructor sets
        // instance.
        this.fromUnit = UnitConfig.instance.getUnitName();
    }

    public int getEventType() {
        // Needs setEventBody called first.
        return eventBody.getEventType();
    }

    public IEventBody getEventBody() {
        return eventBody;
    }

    public void setEventBody(IEventBody eventBody) {
        this.eventBody = eventBody;
    }

    @Override
    public String toString() {
        // The body is written as JSON of its fields.
        return "EventMsg[createTime=" + createTime + ", fromUnit=" + fromUnit + ", eventBody="
                + JacksonUtil.toJsonString(eventBody) + "]";
    }
}
