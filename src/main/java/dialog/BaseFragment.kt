package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's plain (non-dialog) fragments: the view comes from a view binding.
 *
 * onCreateView creates the binding through [createBinding] and returns its root;
 * onViewCreated runs [setupViews] then [observeViewModel].
 */
abstract class BaseFragment<T : ViewBinding> : Fragment() {

    /** The fragment's view binding while its view exists, null otherwise. */
    var binding: T? = null
        private set

    /** Creates the fragment's view binding. */
    abstract fun createBinding(): T

    /** First hook after the view exists: fills the views. */
    open fun setupViews() {}

    /** Second hook: observes the view model's data. */
    open fun observeViewModel() {}

    /** Asks the page to reload its data; the first resume asks it (the page loads when it is first shown). */
    open fun onRefreshRequested() {}

    private var shown = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val created = createBinding()
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        if (!shown) {
            shown = true
            onRefreshRequested()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
