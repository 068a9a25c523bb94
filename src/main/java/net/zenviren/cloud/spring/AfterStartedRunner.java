/*
 * Implemented by beans whose run method GatewayApplication calls once after startup.
 */
package net.zenviren.cloud.spring;

/**
 * 容器启动完成后执行一次
 */
public interface AfterStartedRunner {

    void run() throws Exception;
}
