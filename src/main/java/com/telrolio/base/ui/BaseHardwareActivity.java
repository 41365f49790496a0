package com.telrolio.base.ui;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Activity of a data-binding screen. onCreate runs initViewModel(), inflates the layout named by
 * getDataBindingConfig() as the content view, binds the view model and the extra variables to it,
 * then calls init(). The binding follows this activity's lifecycle, so LiveData in the layout
 * updates by itself.
 */
public abstract class BaseHardwareActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B mBinding;
    private ViewModelProvider mActivityProvider;

    /** Creates the view models; the binding config reads them. */
    protected abstract void initViewModel();

    protected abstract DataBindingConfig getDataBindingConfig();

    /** Runs once the binding is in place. */
    protected abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
        DataBindingConfig config = getDataBindingConfig();
        B binding = DataBindingUtil.setContentView(this, config.getLayout());
        binding.setLifecycleOwner(this);
        binding.setVariable(config.getVmVariableId(), config.getStateViewModel());
        SparseArray<Object> params = config.getBindingParams();
        for (int i = 0; i < params.size(); i++) {
            binding.setVariable(params.keyAt(i), params.valueAt(i));
        }
        mBinding = binding;
        init();
    }

    /** The view model of this activity for modelClass, shared with its fragments. */
    protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(this);
        }
        return mActivityProvider.get(modelClass);
    }
}
