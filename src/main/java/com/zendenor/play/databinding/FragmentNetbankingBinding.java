/*
 * Adds three views to the net-banking layout binding it extends, found by id on the same root
 * after the parent is constructed with the same component. Screens built on this class can then
 * reach those views directly as fields.
 */
package com.zendenor.play.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.alt.R;

/**
 * Binding of layout/fragment_netbanking_layout.xml as the newer net-banking screens read it: the
 * bank search, the bank list and the progress bar.
 */
public class FragmentNetbankingBinding extends com.syrabex.play.databinding.FragmentNetbankingLayoutBinding {

    public final ProgressBar progressBar;
    public final RecyclerView rvNetBankingOptions;
    public final EditText etBankSearch;

    public FragmentNetbankingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        rvNetBankingOptions = root.findViewById(R.id.rvNetBankingOptions);
        etBankSearch = root.findViewById(R.id.etBankSearch);
    }
}
