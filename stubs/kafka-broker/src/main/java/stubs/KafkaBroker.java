package stubs;

import org.springframework.kafka.test.EmbeddedKafkaZKBroker;

/**
 * Stand-in for the Kafka server, which does not run here as a service: spring-kafka-test's
 * embedded broker on localhost:9092 with the every-unit event topic, running until stopped.
 */
public class KafkaBroker {

    public static void main(String[] args) throws InterruptedException {
        String topic = args.length > 0 ? args[0] : "gateway-every-unit-event";
        EmbeddedKafkaZKBroker broker = new EmbeddedKafkaZKBroker(1, true, topic).kafkaPorts(9092);
        broker.afterPropertiesSet();
        System.out.println("Kafka broker stand-in on " + broker.getBrokersAsString() + ", topic " + topic);
        Thread.currentThread().join();
    }
}
