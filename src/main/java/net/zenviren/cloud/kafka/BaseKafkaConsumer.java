/*
 * Runs several Kafka consumers on one topic, each polling on its own pool thread and passing
 * accepted records to the subclass, which also decides when polling pauses. shutdown stops the
 * loops, wakes blocked polls and waits for the threads, and each thread closes its own consumer.
 */
package net.zenviren.cloud.kafka;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.errors.WakeupException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.ConsumerFactory;

/**
 * Consumes one topic on several threads, each with its own consumer, with the consumer settings of
 * spring.kafka.*.
 */
public abstract class BaseKafkaConsumer {
    private static final Logger log = LoggerFactory.getLogger(BaseKafkaConsumer.class);

    @Autowired
    private ConsumerFactory<String, byte[]> consumerFactory;

    /**
     * Kept so that shutdown can call wakeup, which may be called from a thread other than the one
     * polling.
     */
    private final List<Consumer<String, byte[]>> consumers = new CopyOnWriteArrayList<>();
    private ExecutorService executor;
    /**
     * Volatile so the pool threads see the false set by shutdown and leave their loops.
     */
    private volatile boolean running;

    public abstract boolean isPausePoll();

    public abstract boolean acceptData(String key);

    public abstract void pocessData(String key, byte[] value, ConsumerRecord<String, byte[]> record);

    /**
     * 停止订阅之前调用
     */
    public abstract void beforeShutdown();

    public void startListener(String groupId, String topic, int threadPoolSize) {
        running = true;
        executor = Executors.newFixedThreadPool(threadPoolSize);
        for (int i = 0; i < threadPoolSize; i++) {
            // One consumer per thread, all in the same group, so the topic's partitions are shared
            // among them.
            Consumer<String, byte[]> consumer = consumerFactory.createConsumer(groupId, null);
            consumer.subscribe(Collections.singletonList(topic));
            consumers.add(consumer);
            executor.execute(() -> poll(consumer));
        }
    }

    private void poll(Consumer<String, byte[]> consumer) {
        try {
            while (running) {
                // While paused, the thread sleeps 100 ms at a time and does not poll.
                if (isPausePoll()) {
                    Thread.sleep(100);
                    continue;
                }
                for (ConsumerRecord<String, byte[]> record : consumer.poll(Duration.ofMillis(500))) {
                    try {
                        // A failure on one record is logged, and the loop goes on to the next
                        // record.
                        if (acceptData(record.key())) pocessData(record.key(), record.value(), record);
                    } catch (Exception e) {
                        log.error("kafka处理消息出错！topic=" + record.topic(), e);
                    }
                }
            }
        } catch (WakeupException | InterruptedException e) {
            // 关闭时唤醒
        } finally {
            // Closed on the thread that used it, however the loop ends.
            consumer.close();
        }
    }

    @PreDestroy
    public void shutdown() throws InterruptedException {
        if (executor == null) return;
        // Runs before the loops are told to stop; it is skipped when startListener never ran.
        beforeShutdown();
        running = false;
        consumers.forEach(Consumer::wakeup);
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);
    }
}
