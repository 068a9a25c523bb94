/*
 * Starts the gateway as a Spring Boot application with scheduling enabled and declares its shared
 * beans: the unit configuration from the unit.name and unit.everyUnitEventTopic properties, the
 * JDBC helper over the context's JdbcTemplate, and the Kafka helper, department manager and device
 * manager. Once the application has started, each AfterStartedRunner bean runs once.
 */
package net.zenviren.gateway;

import java.util.List;

import net.zenviren.cloud.spring.AfterStartedRunner;
import net.zenviren.common.jdbc.JdbcUtil;
import net.zenviren.gateway.device.DepManager;
import net.zenviren.gateway.device.DeviceManager;
import net.zenviren.gateway.event.EveryUnitKafkaHelper;
import net.zenviren.gateway.kafka.UnitConfig;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 网关后端启动类
 */
@SpringBootApplication
@EnableScheduling
public class GatewayApplication {

    public static void main(String[] args) {
        SpringApplication.run(GatewayApplication.class, args);
    }

    @Bean
    public UnitConfig unitConfig(@Value("${unit.name}") String unitName,
            @Value("${unit.everyUnitEventTopic}") String everyUnitEventTopic) {
        // Constructing UnitConfig also sets its static instance, which EventMsg reads.
        return new UnitConfig(unitName, everyUnitEventTopic);
    }

    @Bean
    public JdbcUtil jdbcUtil(JdbcTemplate jdbcTemplate) {
        return new JdbcUtil(jdbcTemplate);
    }

    @Bean
    public EveryUnitKafkaHelper everyUnitKafkaHelper() {
        return new EveryUnitKafkaHelper();
    }

    @Bean
    public DepManager depManager() {
        return new DepManager();
    }

    @Bean
    public DeviceManager deviceManager() {
        return new DeviceManager();
    }

    /**
     * 容器启动完成后执行所有AfterStartedRunner
     */
    @Bean
    public ApplicationRunner afterStartedRunners(List<AfterStartedRunner> runners) {
        return args -> {
            // Runners run one after another on this thread; an exception from one stops the rest
            // and propagates out of the ApplicationRunner.
            for (AfterStartedRunner runner : runners) runner.run();
        };
    }
}
