/*
 * Runs background tasks on one shared ThreadPoolExecutor built in static initializers. A task
 * first starts a core thread, then waits in a 128-slot queue, then starts an extra thread up to
 * the maximum; beyond that the rejection handler only logs. Core threads may also expire after 30
 * idle seconds, so the pool can shrink to zero threads.
 */
package com.jalvivio.libcommonutil.util;

import com.jalvivio.libcommonutil.log.AppLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** 
 * 线程池管理
*/
public class ThreadPoolUtils {
	
	
	/**
	 * Pool sizes follow the CPU count: with 8 CPUs the core size is max(2, min(7, 4)) = 4 and the
	 * maximum is 17; with 2 CPUs the core size is 2 and the maximum is 5.
	 */
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	
	/**
	 * 核心线程数
	 */
	private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
	
	
	/**
	 * 最大的线程池数量 
	 */
	private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
	
	
	/**
	 * 线程池的线程空闲时间
	 */
	private static int KEEP_ALIVE_SECONDS = 30;
	
	/**
	 * 等待队列
	 */
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
	
	

	/**
	 * 创建线程池时为线程池中的线程命名
	 */
	private static ThreadFactory threadFactory = new ThreadFactory() { 
		  
        // Atomic so that threads created concurrently still get distinct numbered names.
        private final AtomicInteger threadCount = new AtomicInteger();   
  
        public Thread newThread(Runnable runnable) {   
            return new Thread(runnable, "myThreadPool thread:"   
                    + threadCount.getAndIncrement());   
        }   
    }; 
	
    /**
     * 任务被拒绝的次数, 每10次清零
     */
	private static int rejectedCount = 0;
	
	/**
	 * A rejected task is not run and no exception reaches the caller; the counter wraps at 10, so
	 * only the 1st, 11th, 21st and so on rejection is logged.
	 */
	private static RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
		@Override
		public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
			// 任务满了，提示一次
			if(rejectedCount == 0){
				AppLog.logMessage("ThreadPoolUtils", "blocking task size too long.");
			}
			rejectedCount++;
			if(rejectedCount == 10){
				rejectedCount = 0;
			}
		}
	};
	
	/** 线程池 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
			CORE_POOL_SIZE, //线程池大小 
			MAX_POOL_SIZE, //最大线程池   
			KEEP_ALIVE_SECONDS, //线程池中的线程空闲多长时间就被销毁   
			TimeUnit.SECONDS,//存活时间的单位    
			workQueue, 
			threadFactory,//线程池线程的创建工厂
			rejectedHandler);
	
	static {
		/** 开启线程自动退出 */
		executor.allowCoreThreadTimeOut(true);
	}
	
	
	
	public static void execute(Runnable command) {
		// A null command is ignored rather than passed to the executor.
		if (command == null) {
			return;
		}
		
		executor.execute(command);
	}
	
} 

/*
线程池，构造内部的参数说明： 
corePoolSize：表示核心池的大小。当提交一个任务时，线程池会新建一个线程，即使其它空闲的基本线程能够执行新任务也会创建线程，直到需要执行的任务数大于corePoolSize。 
keepAliveTime：在默认情况下，当线程池的线程数大于corePoolSize时，keepAliveTime才会起作用，直到线程池中的线程数不大于corePoolSize，如果调用了allowCoreThreadTimeOut(boolean)方法，在线程池中的线程数不大于corePoolSize时，keepAliveTime参数也会起作用，直到线程池中的线程数为0。 
maximumPoolSize：表示线程池的最大大小。当核心池的大小(corePoolSize)和缓存队列(workQueue)都满了之后，会判断当前的线程数，是否小于最大的线程池大小(maximumPoolSize)，如果满足，则创建线程，如果不满足，则采取相应的处理方式。 
workQueue：表示缓存队列。当线程池中的线程数大于核心线程池大小，则会将这个任务加入到缓存队列中。 
　　threadFactory：表示生成线程池中的工作线程的线程工厂,用于创建线程，一般用默认的即可，也可以自定义。 
　　handler：表示当拒绝处理任务时的策略，任务拒绝的时机：当workQueue 被装满后，而且 池中的线程数 已经达到MAXIMUN_POOL_SIZE时，则队列还在不断加入新任务就会后拒绝。 当线程池不再接受 新任务时，会调用rejectedExecution()方法，传入即将添加的任务和线程池。
　　handler策略: 　　
　　ThreadPoolExecutor.AbortPolicy: 默认的策略，直接抛出RejectedExecutionException异常。 
	 
 */
