/*
 * Base fragment for profile pages where the user picks options from a list. Subclasses supply the
 * view model, the config and the formatter, and onViewCreated wires them to a RecyclerView
 * adapter. Each state update refills the list and enables the next button only while the selection
 * count is inside the configured bounds. Confirm calls submit, and the view model answers through
 * the success, error and loading streams.
 */
package sns.profile.edit.page.module.select

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.ProfiledEditPageCallback
import sns.profile.edit.page.R
import sns.profile.edit.page.module.ProfileCommonDialogFactory
import sns.profile.edit.page.module.ProfileModuleFragment

/**
 * Базовый класс для фрагментов редактирования полей профиля вида: multi-select.
 */
abstract class ProfileEditSelectModuleFragment<T : Serializable> : ProfileModuleFragment() {

    internal abstract val viewModel: ProfileEditSelectViewModel<T>
    internal abstract val config: ProfileEditSelectModule<T>

    protected abstract fun createFormatter(): ProfileEditSelectAdapter.Formatter<T>
    /**
     * By default each tap goes straight to viewModel.itemSelected, so the view model owns the
     * selection.
     */
    protected open fun createListener(): ProfileEditSelectAdapter.Listener<T> {
        return ProfileEditSelectAdapter.Listener { viewModel.itemSelected(it) }
    }

    protected lateinit var adapter: ProfileEditSelectAdapter<T>
    private lateinit var dialogFactory: ProfileCommonDialogFactory


    override fun onResume() {
        super.onResume()
        val callback = requireCallback()
        // Posting delays the button change until the view has finished its current pass.
        requireView().post {
            callback.navView.nextButton.setText(buttonNameFromTrigger(triggerName))
            callback.navView.nextButton.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view().addWidget(R.layout.sns_profile_edit_select_single)
        dialogFactory = ProfileCommonDialogFactory(requireContext(), viewLifecycleOwner)

        val formatter = createFormatter()
        val listener = createListener()
        // The adapter must exist before the state observer below runs, because that observer
        // writes into it.
        adapter = ProfileEditSelectAdapter(formatter, listener)

        view.findViewById<RecyclerView>(R.id.sns_profile_edit_recycler).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@ProfileEditSelectModuleFragment.adapter
        }

        val callback = requireCallback()
        observe(viewModel.state) {
            adapter.setItems(it.availableOptions, it.userSelected)
            // With min 1 and max 3, sizes 1 to 3 enable the button, while 0 or 4 disable it.
            callback.navView.nextButton.isEnabled = (config.minSelectCount <= it.userSelected.size) && (it.userSelected.size <= config.maxSelectCount)
        }

        observe(viewModel.finishWithSuccess) {
            callback.flowContinue()
        }
        observe(viewModel.showGenericError) {
            dialogFactory.showGenericErrorDialog()
        }
        observe(viewModel.showLoading) {
            callback.showLoading(it)
        }

        // Each confirm starts submit, and the outcome comes back through finishWithSuccess or
        // showGenericError.
        observeResumed(callback.confirm) {
            viewModel.submit()
        }
    }
}
