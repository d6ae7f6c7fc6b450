/*
 * Gives fragments a way to show the host BaseActivity's progress dialog, and does nothing while
 * the fragment has no activity.
 */
package com.meldarex.aebulletin.Base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public void showProgress(){
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if(baseActivity != null){
            baseActivity.showProgressDialog();
        }
    }
}
