package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's dialogs: the content view comes from a view binding.
 *
 * onCreateView creates the binding through [inflateBinding] and returns its root;
 * onViewCreated runs [initViews] then [initListeners].
 */
abstract class BaseBindingFragment<T : ViewBinding> : DialogFragment() {

    /** The dialog's view binding while its view exists, null otherwise. */
    var binding: T? = null
        private set

    /** Told once when the dialog is dismissed. */
    var onDismiss: Dismissible? = null

    /** Creates the dialog's view binding. */
    abstract fun inflateBinding(): T

    /** First hook after the view exists: fills the views. */
    open fun initViews() {}

    /** Second hook: click listeners. */
    open fun initListeners() {}

    /** Theme of the dialog; 0 keeps the default dialog theme. */
    open fun dialogStyle(): Int = 0

    /** Adjusts the shown dialog (window, cancelable); runs in onStart. */
    open fun configureDialog() {}

    /** Runs in onStop. */
    open fun onStopHook() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style = dialogStyle()
        if (style != 0) {
            setStyle(STYLE_NORMAL, style)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val created = inflateBinding()
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    override fun onStart() {
        super.onStart()
        configureDialog()
    }

    override fun onStop() {
        super.onStop()
        onStopHook()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val listener = onDismiss
        onDismiss = null
        listener?.dismiss()
    }

    /** Shows the dialog in [manager], also after its state was saved. */
    fun show(manager: FragmentManager) {
        if (isAdded || manager.isDestroyed) return
        val tag = javaClass.simpleName
        if (manager.isStateSaved) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } else {
            show(manager, tag)
        }
    }

    /** Dismisses the dialog if it was shown; does nothing otherwise. */
    fun dismissLoading() {
        try {
            dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // never shown: not attached to a FragmentManager
        }
    }
}
