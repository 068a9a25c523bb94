/*
 * Broadcasts event messages through one Kafka topic and also consumes that topic, passing each
 * decoded message to a list of registered processors. At startup, run() builds an update-cache
 * processor from the UpdateCacheEventListener beans that ask to be auto-loaded and adds it to the
 * list. It then initializes every processor and starts the subscription. Outgoing messages are
 * EventMsg objects serialized with Kryo and sent through KafkaTemplate, and incoming bytes are
 * decoded the same way. The debug flag controls payload logging on both paths.
 */
package net.zenviren.gateway.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zenviren.cloud.kafka.BaseKafkaConsumer;
import net.zenviren.cloud.spring.AfterStartedRunner;
import net.zenviren.gateway.event.everyunit.UpdateCacheEvent;
import net.zenviren.gateway.event.impl.UpdateCacheEventListener;
import net.zenviren.gateway.event.impl.UpdateCacheEventListenerProcesser;
import net.zenviren.gateway.kafka.UnitConfig;
import net.zenviren.gateway.util.KryoUtil;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.kafka.core.KafkaTemplate;

public class EveryUnitKafkaHelper extends BaseKafkaConsumer implements AfterStartedRunner,IEveryUnitKafkaHelper {
    private static final Logger log = LoggerFactory.getLogger(EveryUnitKafkaHelper.class);
    private List<IEveryUnitMsgProcessor> processorList =new ArrayList<IEveryUnitMsgProcessor>();
    /**
     * Passed to startListener as the consumer thread count; the no-argument constructor keeps the
     * value 2.
     */
    private int threadPoolSize =2;
    /**
     * Both the field and the property fallback default to true, so debug-level payload logging
     * stays on unless the property or setDebug turns it off.
     */
    @Value("${EveryUnitKafkaHelper.debug:true}")
    private boolean debug=true;
    @Autowired
    private KafkaTemplate kafkaTemplate;
    @Autowired
    private ApplicationContext applicationContext;

    public EveryUnitKafkaHelper(){

    }
    public EveryUnitKafkaHelper(int threadPoolSize){
        this.threadPoolSize=threadPoolSize;
    }

    public void run() throws Exception {
        String topic = UnitConfig.instance.getEveryUnitEventTopic();
        String groupId =UnitConfig.instance.getEveryUnitEventGroupId();
        UpdateCacheEventListenerProcesser uceproc=new UpdateCacheEventListenerProcesser();
        // Without an application context, no listener beans are looked up, but the update-cache
        // processor is still registered with an empty listener list.
        if(this.applicationContext!=null){
            Map<String,UpdateCacheEventListener> map=this.applicationContext.getBeansOfType(UpdateCacheEventListener.class);
            map.forEach((k,v)->{
                // Listeners that return false here are never added, so this processor sends them
                // no update-cache events.
                if(v.isAutoLoadOnStarted()){
                    uceproc.addUpdateCacheEventListener(v);
                }
            });
        }
        // This processor is appended after any processors registered before run(), so it is called
        // last for each incoming message.
        this.addIEveryUnitMsgProcessor(uceproc);

        for(IEveryUnitMsgProcessor processor:this.processorList){
            processor.init();
        }
        // 处理器全部添加并初始化之后再启动订阅
        this.startListener(groupId, topic,threadPoolSize);
        log.info("启动EvenyUnitKafkaConsumer！topic="+topic+"; groupId="+groupId);
    }

    /**
     * Each processor gets its hook, in registration order, before the Kafka subscription stops.
     */
    public void beforeShutdown() {
        for(IEveryUnitMsgProcessor processor:this.processorList){
            processor.beforeKafkaShutdown();
        }
    }

    public boolean isPausePoll() {
        return false;
    }

    public boolean acceptData(String key) {
        return true;
    }


    public void addIEveryUnitMsgProcessor(IEveryUnitMsgProcessor processor){
        processorList.add(processor);
        log.info("EvenyUnitKafkaConsumer新增IEveryUnitMsgProcessor！"+processor.getClass().getName());
    }


    /**
     * The record value is decoded with Kryo and cast to EventMsg, so a payload of another class
     * throws before any processor runs. Otherwise, each processor gets the same message in list
     * order.
     */
    public void pocessData(String key, byte[] value, ConsumerRecord<String, byte[]> record) {
        EventMsg em = (EventMsg) KryoUtil.clsbyte2object(value);
        if(debug) log.debug("接收到EveryUnitEventMsg！"+em);
        for(IEveryUnitMsgProcessor processor:this.processorList){
            processor.pocessEventMsg(key,em,record);
        }
    }

    @Override
    public void sendEveryUnitEventMsg(EventMsg eventMsg) {
        try{
            // A null body is rejected here, but the catch below only logs the exception, so the
            // caller never sees the error.
            if(eventMsg.getEventBody()==null) throw new RuntimeException("EventMsg中的EventBody不能为null！");
            byte[] bytes = KryoUtil.object2clsbyte(eventMsg);
            // The message is sent without a key to the same topic that run() subscribes to.
            kafkaTemplate.send(UnitConfig.instance.getEveryUnitEventTopic(),bytes);
            if(debug) log.debug("kafka发送EveryUnitEventMsg！"+eventMsg);
        }catch (Exception e){
            log.error("kafka发送EveryUnitEventMsg出错！",e);
        }
    }

    @Override
    public void sendUpdateCacheEventMsg(String cacheName, String params) {
        try{
            EventMsg eventMsg=new EventMsg();
            // The cache name and params are wrapped in an UpdateCacheEvent body; any failure is
            // logged and not rethrown, as in sendEveryUnitEventMsg.
            eventMsg.loadDefaultDevMsgAttr();
            UpdateCacheEvent uce=new UpdateCacheEvent();
            uce.setCacheName(cacheName);
            uce.setParams(params);
            eventMsg.setEventBody(uce);
            this.sendEveryUnitEventMsg(eventMsg);
        }catch (Exception e){
            log.error("kafka发送sendUpdateCacheEventMsg出错！",e);
        }
    }


    @Override
    public void setDebug(boolean debug){
        this.debug=debug;
    }

}
