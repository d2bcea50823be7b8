package app.location

import android.app.job.JobScheduler
import android.os.Build
import app.ads2.AdAction
import app.ads2.AdController
import app.databinding.BadWeatherListBinding
import app.ui.ActionBinder
import app.ui.PageController
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import com.seldetix.noaa.ui.widget.CommonNoNetEmptyView
import D0.J_2
import D0.t_2
import app.loading.FadeInHelper

class DeferredAction2(val target: Any?, val kind: Int) : () -> Any? {
    override fun invoke() : Any? {
        return when (kind) {
            0 -> {
                val launcher = target as LocationLauncher
                launcher.dialog?.dismiss()
                Unit
            }

            1 -> {
                val workManager = target as J_2
                val context = workManager.a

                if (Build.VERSION.SDK_INT >= 34) {
                    G0.b_2.b(context).cancelAll()
                }

                val systemService = context.getSystemService("jobscheduler") as JobScheduler
                G0.e_2.e(context, systemService)?.let { pendingJobs ->
                    if (!pendingJobs.isEmpty()) {
                        for (jobInfo in pendingJobs) {
                            val jobId = jobInfo.id
                            G0.e_2.d(systemService, jobId)
                        }
                    }
                }

                val workDatabase = workManager.c
                val wM = workDatabase.u()
                wM.m()
                t_2.b(workManager.b, workDatabase, workManager.e)
                Unit
            }

            2 -> {
                val controller = target as AdController
                controller.refresh()
                Unit
            }

            3 -> {
                val activity = target as BadWeatherListActivity
                val binding = activity.requireBinding() as BadWeatherListBinding
                FadeInHelper.fadeIn(binding.contentLayout)

                val binding2 = activity.requireBinding() as BadWeatherListBinding
                FadeInHelper.fadeIn(binding2.headerLayout)
                Unit
            }

            4 -> {
                val pageController = target as PageController
                ActionBinder(
                    2,
                    pageController.host,
                    AdAction(pageController, 5)
                )
            }
            else -> {
                val connectivityEmptyView = target as CommonNoNetEmptyView
                connectivityEmptyView.binding.contentStub.inflate()
            }
        }
    }
}
