package com.telrolio.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment of a data-binding screen, the counterpart of BaseHardwareActivity. onCreate runs
 * initViewModel(); onCreateView inflates the layout named by getDataBindingConfig(), binds the view
 * model and the extra variables to it with the view lifecycle as owner; onViewCreated calls init().
 * mBinding is null again after onDestroyView.
 */
public abstract class BaseHardwareFragment<B extends ViewDataBinding> extends Fragment {

    protected B mBinding;
    protected AppCompatActivity mActivity;
    private ViewModelProvider mFragmentProvider;
    private ViewModelProvider mActivityProvider;

    /** Creates the view models; the binding config reads them. */
    protected abstract void initViewModel();

    protected abstract DataBindingConfig getDataBindingConfig();

    /** Runs once the binding is in place. */
    protected abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DataBindingConfig config = getDataBindingConfig();
        B binding = DataBindingUtil.inflate(inflater, config.getLayout(), container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVariable(config.getVmVariableId(), config.getStateViewModel());
        SparseArray<Object> params = config.getBindingParams();
        for (int i = 0; i < params.size(); i++) {
            binding.setVariable(params.keyAt(i), params.valueAt(i));
        }
        mBinding = binding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBinding != null) {
            mBinding = null;
        }
    }

    /** The view model of this fragment for modelClass. */
    protected <T extends ViewModel> T getFragmentScopeViewModel(@NonNull Class<T> modelClass) {
        if (mFragmentProvider == null) {
            mFragmentProvider = new ViewModelProvider(this);
        }
        return mFragmentProvider.get(modelClass);
    }

    /** The view model of the host activity for modelClass, shared with its other fragments. */
    protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(requireActivity());
        }
        return mActivityProvider.get(modelClass);
    }

    /** Shows a short message, as the module's screens do elsewhere. */
    protected void toast(String message) {
        com.hjq.toast.ToastUtils.show(message);
    }
}
