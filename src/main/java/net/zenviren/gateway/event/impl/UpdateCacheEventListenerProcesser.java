/*
 * Fans update-cache events out to a list of listeners, which is filled through
 * addUpdateCacheEventListener; that method returns this, so calls can be chained. Messages whose
 * event type is not 2000 are ignored.
 */
package net.zenviren.gateway.event.impl;

import java.util.ArrayList;
import java.util.List;

import net.zenviren.gateway.event.EventMsg;
import net.zenviren.gateway.event.IEveryUnitMsgProcessor;
import net.zenviren.gateway.event.everyunit.UpdateCacheEvent;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateCacheEventListenerProcesser implements IEveryUnitMsgProcessor {
    private static final Logger log = LoggerFactory.getLogger(UpdateCacheEventListenerProcesser.class);

    public UpdateCacheEventListenerProcesser addUpdateCacheEventListener(UpdateCacheEventListener listener){
        this.listeners.add(listener);
        log.info("UpdateCacheEventListenerProcesser添加listener！"+listener.getClass().getName());
        return this;
    }

    private List<UpdateCacheEventListener> listeners=new ArrayList<>();

    @Override
    public void beforeKafkaShutdown() {
    }

    @Override
    public void pocessEventMsg(String key, EventMsg eventMsg, ConsumerRecord<String, byte[]> record) {
        // 2000 is the type that UpdateCacheEvent reports; the cast below assumes any message with
        // that type carries an UpdateCacheEvent body.
        if(eventMsg.getEventType()==2000){
            UpdateCacheEvent uce = (UpdateCacheEvent) eventMsg.getEventBody();
            for(UpdateCacheEventListener lis:listeners){
                // Each listener runs inside its own try, so if one listener throws, the error is
                // logged and the remaining listeners still get the event.
                try{
                    if(lis.isEventMatch(uce)){
                        lis.fireUpdateCache(uce);
                    }
                }catch (Exception e){
                    log.error("UpdateCacheEventListener执行出错！cls="+lis.getClass().getName(),e);
                }
            }
        }
    }
}
