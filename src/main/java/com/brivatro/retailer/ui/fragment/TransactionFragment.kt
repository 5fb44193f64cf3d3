/*
 * Runs the transactions screen. It binds views by hand, adds three tabs, and wires search and tab
 * listeners. It then starts a wallet transaction fetch and observes four view-model streams,
 * sending each to FragmentCallback with its own kind number. The view model is created lazily
 * through ViewModelLazy, and its store owner is also resolved lazily, on first use.
 */
package com.brivatro.retailer.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EmiDetailAdapter
import app.adapter.RecordAdapter
import com.brivatro.retailer.ui.CallbackObserverAdapter
import com.brivatro.retailer.data.model.WalletTransactionRequest
import com.brivatro.retailer.viewmodel.fetchWalletTransactions
import com.brivatro.retailer.viewmodel.WalletViewModel
import com.google.android.material.tabs.TabLayout
import com.ht_locker.retailer.R
import kotlinx.coroutines.launch
import com.brivatro.retailer.utils.AppUtils
import com.brivatro.retailer.utils.AppPrefs
import com.ht_locker.retailer.databinding.FragmentTransactionBinding

class TransactionFragment : Fragment() {
    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTransactionBinding
    /**
     * Both adapters may be null, and the search watcher skips filtering while they are.
     */
    var emiAdapter: EmiDetailAdapter? = null
    var mandateAdapter: RecordAdapter? = null
    val viewModelLazy: ViewModelLazy<WalletViewModel>

    /**
     * The owner lazy uses NONE, so it takes no lock. It is shared by the store provider and the
     * extras producer, so whichever runs first resolves the owner once for both.
     */
    init {
        val factoryProducer = { ProviderFactory(0).invoke() as ViewModelProvider.Factory }
        val ownerProducer = FragmentSupplier(this)
        val ownerDelegate = lazy(
            LazyThreadSafetyMode.NONE,
            ViewModelOwnerSupplier(ownerProducer)
        )
        viewModelLazy = ViewModelLazy(
            WalletViewModel::class,
            ViewModelStoreProvider(ownerDelegate),
            factoryProducer,
            TransactionViewModelExtrasProducer(ownerDelegate)
        )
    }

    /**
     * The first read creates or fetches the view model, and later reads return the cached value.
     */
    val viewModel: WalletViewModel
        get() = viewModelLazy.value

    fun loadTransactions() {
        val walletViewModel = viewModel
        // Sends the stored USER_ID, or "" when it is absent, with null as the second field. The
        // work runs in viewModelScope, so it is tied to the view model rather than the view.
        walletViewModel.viewModelScope.launch { walletViewModel.fetchWalletTransactions(WalletTransactionRequest(
            AppPrefs.sharedPreferences.getString("USER_ID", "") ?: "", null)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates through the fragment's layoutInflater property, not the inflater parameter.
        val view = layoutInflater.inflate(R.layout.fragment_transaction, container, false)

        // missingId always holds the ID being checked, so the exception names the first absent
        // view. Checks run in this order: etSearch, loadingText, progressBar, progressCard,
        // recyclerView, tabLayout, transactionSearch, transactionTitle.
        var missingId = R.id.etSearch
        val searchInput = AppUtils.findChildView(view, R.id.etSearch) as EditText?
        if (searchInput != null) {
            missingId = R.id.loadingText
            // This view, like progressBar, progressCard and transactionTitle, is only checked for
            // presence and is not stored in the binding.
            if (AppUtils.findChildView(view, R.id.loadingText) as TextView? != null) {
                missingId = R.id.progressBar
                if (AppUtils.findChildView(view, R.id.progressBar) as ProgressBar? != null) {
                    missingId = R.id.progressCard
                    if (AppUtils.findChildView(view, R.id.progressCard) as CardView? != null) {
                        missingId = R.id.recyclerView
                        val recyclerView = AppUtils.findChildView(view, R.id.recyclerView) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = R.id.tabLayout
                            val tabLayout = AppUtils.findChildView(view, R.id.tabLayout) as TabLayout?
                            if (tabLayout != null) {
                                missingId = R.id.transactionSearch
                                val transactionSearch = AppUtils.findChildView(view, R.id.transactionSearch) as CardView?
                                if (transactionSearch != null) {
                                    missingId = R.id.transactionTitle
                                    if (AppUtils.findChildView(view, R.id.transactionTitle) as TextView? != null) {
                                        // The root must be a ConstraintLayout or this cast throws.
                                        val root = view as ConstraintLayout
                                        binding = FragmentTransactionBinding().apply {
                                            this.searchInput = searchInput
                                            this.recyclerView = recyclerView
                                            this.tabLayout = tabLayout
                                            cardView = transactionSearch
                                        }
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only tabLayout is absent, the message carries the tabLayout resource
        // name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabs = binding.tabLayout
        // Tabs get positions 0, 1 and 2 in this order, and SearchTextWatcher relies on 1 meaning
        // EMI and 2 meaning mandates.
        tabs.addTab(tabs.newTab().setText("License History"))
        tabs.addTab(tabs.newTab().setText("Upcoming EMI"))
        tabs.addTab(tabs.newTab().setText("Mandates"))

        // Kind 1 sends edits to the watcher's transaction branch.
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this, 1))

        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        binding.tabLayout.addOnTabSelectedListener(StatusChangeListener(0, this))

        // The search card starts hidden.
        binding.cardView.visibility = View.GONE
        // Starting the fetch before observing loses nothing, because LiveData hands its latest
        // value to a new observer.
        loadTransactions()

        // Each observer is bound to viewLifecycleOwner and removed when the view is destroyed. The
        // kinds are 0 for loading, 2 for transactions, 3 for upcoming EMIs and 1 for mandate
        // history.
        viewModel.loading.observe(viewLifecycleOwner, CallbackObserverAdapter(FragmentCallback(this, 0), 28))
        viewModel.walletTransactionResult.observe(viewLifecycleOwner, CallbackObserverAdapter(FragmentCallback(this, 2), 28))
        viewModel.upcomingEmiResult.observe(viewLifecycleOwner, CallbackObserverAdapter(FragmentCallback(this, 3), 28))
        viewModel.enachHistoryResult.observe(viewLifecycleOwner, CallbackObserverAdapter(FragmentCallback(this, 1), 28))
    }
}
