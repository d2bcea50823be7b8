package app.ads2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Coroutine 对应的 Job。入参是被调用方对象。
// kind: 0 = 启动 LoadPoller 的任务，延迟 1 秒后依次轮询两组列表，再等待该任务结束
//       1 = 在同一作用域启动 ConfigStore2 的两个任务并依次等待
class PollingJob(private val kind: Int, private val owner: Any) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 0 runs the refresh alongside the polls. After 1 s each poll runs only while isDone() is
     * still false, and the job returns only once the refresh finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val w = owner as LoadPoller
            val innerJob = scope.launch { w.refreshA() }
            delay(1000L)
            if (!w.isDone()) {
                w.poll(w.listA, w.listB)
                if (!w.isDone()) {
                    w.poll(w.listC, w.listD)
                }
            }
            innerJob.join()

        } else {
            val configStore = owner as ConfigStore2
            // Both loads start before either join, so they run at the same time. The job ends only
            // when both are done.
            val job1 = scope.launch { configStore.loadConfig() }
            val job2 = scope.launch { configStore.loadFallback() }
            job1.join()
            job2.join()
        }
    }

}
