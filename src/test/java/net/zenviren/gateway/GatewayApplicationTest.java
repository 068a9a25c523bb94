/*
 * Integration tests that boot the Spring application against an in-memory H2 database and an
 * embedded Kafka broker carrying the every-unit event topic. Through the injected managers they
 * check that vehicles and departments are created only once and found again by their keys. They
 * also check that an update-cache event sent over Kafka makes the caches reload rows written
 * straight into the database.
 */
package net.zenviren.gateway;

import static org.junit.jupiter.api.Assertions.*;

import net.zenviren.gateway.device.IDepManager;
import net.zenviren.gateway.device.IDeviceManager;
import net.zenviren.gateway.event.IEveryUnitKafkaHelper;
import net.zenviren.gateway.po.Vehicle;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.kafka.test.context.EmbeddedKafka;

/**
 * With no committed offset, the consumer starts from the beginning of the topic, so events sent
 * before it joins are still read.
 */
@SpringBootTest(properties = { "spring.datasource.url=jdbc:h2:mem:gateway",
        "spring.kafka.consumer.auto-offset-reset=earliest" })
@EmbeddedKafka(topics = "gateway-every-unit-event", bootstrapServersProperty = "spring.kafka.bootstrap-servers")
class GatewayApplicationTest {
    @Autowired
    private IDepManager depManager;
    @Autowired
    private IDeviceManager deviceManager;
    @Autowired
    private IEveryUnitKafkaHelper everyUnitHelper;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void createsVehicleOnceAndFindsItByPlateAndSim() {
        Vehicle v = deviceManager.createVehicleByPlateNo("京A12345", 1, 0);
        // A generated SIM is "99" followed by the vehicle id padded to ten digits, so id 7 gives
        // 990000000007.
        assertEquals(String.format("99%010d", v.getVehicleId()), v.getSimNo());
        assertSame(v, deviceManager.getVehicleByPlateNo("京A12345", 1));
        assertSame(v, deviceManager.getVehicleBySimNo(v.getSimNo()));
        // Creating again with the same plate and colour returns the cached instance instead of
        // making a second vehicle.
        assertSame(v, deviceManager.createVehicleByPlateNo("京A12345", 1, 0));
        // Lookups are keyed on plate and colour together, so the same plate with colour 2 finds
        // nothing.
        assertNull(deviceManager.getVehicleByPlateNo("京A12345", 2));
        assertEquals("13800000000", deviceManager.createVehicleByPlateNo("京B1", 2, 0, "13800000000").getSimNo());
        assertThrows(NullPointerException.class, () -> deviceManager.createVehicleByPlateNo("", 1, 0));
    }

    @Test
    void createsDepartmentOnceByName() {
        // An unknown department name yields 0, not an exception.
        assertEquals(0, depManager.getDepIdByDepName("车队一"));
        int depId = depManager.createDepartment("车队一", 0, "虚拟部门");
        assertTrue(depId > 0);
        assertEquals(depId, depManager.createDepartment("车队一", 0, "虚拟部门"));
        assertEquals("车队一", depManager.getDepById(depId).getName());
        // The count shows that the second create added no database row.
        assertEquals(1, jdbcTemplate.queryForObject("select count(*) from department where name = ?", Integer.class, "车队一"));
    }

    @Test
    void updateCacheEventReloadsCachesOfEveryUnit() throws InterruptedException {
        // 另一个单元直接写入数据库的行
        jdbcTemplate.update("insert into department (name) values (?)", "车队二");
        // 超过一页(1000行)的车辆,分页要读完整张表
        jdbcTemplate.update("insert into vehicle (simNo, plateNo, plateColor) select '139' || lpad(x, 8, '0'), '粤B' || x, 2 from system_range(1, 1000)");
        everyUnitHelper.sendUpdateCacheEventMsg("Department", "");
        everyUnitHelper.sendUpdateCacheEventMsg("Vehicle", "");
        // Events travel through Kafka asynchronously, so the loop polls every 100 ms, at most 300
        // times (about 30 seconds), until both caches show the new rows.
        for (int i = 0; i < 300 && (depManager.getDepIdByDepName("车队二") == 0 || deviceManager.getVehicleBySimNo("13900001000") == null); i++) {
            Thread.sleep(100);
        }
        assertTrue(depManager.getDepIdByDepName("车队二") > 0);
        // Row 1000 gets SIM '139' plus lpad(1000, 8, '0') = 13900001000 and plate 粤B1000, with
        // colour 2.
        assertEquals("13900001000", deviceManager.getSimNoByPlateNo("粤B1000", 2));
    }
}
