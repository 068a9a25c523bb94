/*
 * Holds the unit name and the event topic, and derives a consumer group id for each unit.
 */
package net.zenviren.gateway.kafka;

/**
 * 本单元的配置。每个单元都要收到全部事件，所以消费组id按单元名称区分。
 */
public class UnitConfig {
    public static UnitConfig instance;

    private final String unitName;
    private final String everyUnitEventTopic;

    public UnitConfig(String unitName, String everyUnitEventTopic) {
        this.unitName = unitName;
        this.everyUnitEventTopic = everyUnitEventTopic;
        // Each construction replaces the static instance, so static readers see the last one made.
        instance = this;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getEveryUnitEventTopic() {
        return everyUnitEventTopic;
    }

    public String getEveryUnitEventGroupId() {
        // Topic evt and unit u1 give the group evt-u1.
        return everyUnitEventTopic + "-" + unitName;
    }
}
