/*
 * A full-screen dialog fragment that shows the frame flag list through a data-bound layout tied to
 * a FrameFlagViewModel scoped to this fragment. onCreateView inflates the layout, registers the
 * view model as a lifecycle observer and binds it. onViewCreated then subscribes to three streams,
 * all collected in one CompositeDisposable. An emission from flagSubject closes the fragment, a
 * ShowFlagEditUseCase opens a text editor prefilled with its content, and a dialog event for
 * FrameFlagViewModel opens a delete confirmation. The subscriptions are disposed on dismiss and
 * again on destroy.
 */
package com.solnero.androidrecorder.view.progressbar.frameFlagDialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.usecase.ShowFlagEditUseCase
import com.solnero.androidrecorder.databinding.DialogFrameFlagBinding
import com.solnero.androidrecorder.provider.ResourceProvider
import com.solnero.androidrecorder.provider.TransientDataProvider
import com.solnero.androidrecorder.provider.eventbus.ViewEventBusProvider
import com.solnero.androidrecorder.provider.eventbus.events.DialogEvent
import com.solnero.androidrecorder.view.dialog.EditTextDialog
import com.solnero.androidrecorder.view.dialog.OkCancelDialog
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class FrameFlagDialog : Hilt_FrameFlagDialog() {

    lateinit var binding: DialogFrameFlagBinding

    @Inject
    lateinit var transientDataProvider: TransientDataProvider

    @Inject
    lateinit var eventBusProvider: ViewEventBusProvider

    @Inject
    lateinit var resourceProvider: ResourceProvider

    private var editTextDialog: EditTextDialog? = null

    private var deleteDialog: OkCancelDialog? = null

    private val viewModelLazy = viewModels<FrameFlagViewModel>()

    private val viewModel
        get() = viewModelLazy.value

    private val dispose = CompositeDisposable()

    private fun bindObservers() {
        dispose.add(viewModel.flagSubject.subscribe{
            dismiss()
        })

        transientDataProvider.useCaseObservable(ShowFlagEditUseCase::class.java).subscribe{
            showEditDialog(it.content)
        }.let {
            dispose.add(it)
        }

        eventBusProvider.observeDialog(FrameFlagViewModel::class.java).subscribe{
            showDeleteDialog(it)
        }.let {
            dispose.add(it)
        }
    }

    private fun showDeleteDialog(event: DialogEvent) {
        // One confirmation dialog is created against the host activity and then reused. Each event
        // resets the red delete button, but content and callback are replaced only when the event
        // carries them; otherwise the previous event's values stay.
        if (deleteDialog == null) {
            deleteDialog = OkCancelDialog(requireActivity())
        }
        deleteDialog?.let { dialog ->
            dialog.setRightBtnText(resourceProvider.getString(R.string.delete))
            dialog.setRightBtnColor(R.color.translate_text_red)
            if (!TextUtils.isEmpty(event.content)) {
                dialog.setContent(event.content!!)
            }
            if (event.callback != null) {
                dialog.setCallback(event.callback!!)
            }
            // If an event arrives while the dialog is open, its texts and callback are updated
            // without showing it a second time.
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
    }

    private fun showEditDialog(content: String) {
        // A new EditTextDialog is built on each request, using the view model's editCallBack and
        // the use case's text as its default.
        editTextDialog = EditTextDialog(activity, viewModel.editCallBack)
        editTextDialog?.setDefaultText(content)
        editTextDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_frame_flag,
            container,
            false
        )
        // Registering the view model as an observer lets it receive this fragment's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        binding.viewModel = this.viewModel
        return binding.root
    }

    override fun onDestroy() {
        dispose.dispose()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Disposing here stops all three subscriptions as soon as the dialog closes. The later
        // dispose in onDestroy then has no further effect.
        dispose.dispose()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindObservers()
    }

    companion object
}
