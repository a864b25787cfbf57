/*
 * Switches the visible fragment in a container within one transaction. It shows an existing
 * fragment with the given tag and hides the rest, or else hides all and adds the new one. It then
 * commits only when the manager's state allows it.
 */
package com.dalmelio.read.utils;

import kotlin.jvm.internal.Intrinsics;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Iterator;

/**
 * Contains helper methods used for transactions on fragments.
 */

public final class FragmentTransactions
{
    public static final FragmentTransactions INSTANCE = new FragmentTransactions();

    private FragmentTransactions() {
    }

    public final void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag, int containerId, boolean allowLoss, int enter, int exit, boolean immediate) {
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Animations apply only when fragments already exist and immediate is false; immediate has
        // no other effect here.
        if (!fragmentManager.getFragments().isEmpty() && !immediate) {
            transaction = transaction.setCustomAnimations(enter, exit);
        }

        // When the tag exists, the passed fragment is not added. For fragments tagged a and b with
        // tag b, b is shown and a is hidden.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            Iterator fragmentIterator = fragmentManager.getFragments().iterator();

            // Runs once; break ends it after every fragment has been visited.
            while(true) {
                while(fragmentIterator.hasNext()) {
                    Fragment managerFragment = (Fragment)fragmentIterator.next();
                    Intrinsics.checkExpressionValueIsNotNull(managerFragment, "managerFragment");
                    if (Intrinsics.areEqual((Object) managerFragment.getTag(), (Object) tag)) {
                        transaction.show(managerFragment);
                    } else {
                        transaction.hide(managerFragment);
                    }
                }

                break;
            }
        } else {
            for(Iterator iterator = fragmentManager.getFragments().iterator(); iterator.hasNext(); transaction.hide((Fragment)iterator.next())) {
            }

            transaction.add(containerId, fragment, tag);
        }

        // After state is saved, the transaction commits only when allowLoss is true; otherwise it
        // is dropped without being applied.
        if (!fragmentManager.isStateSaved()) {
            transaction.commit();
        } else if(allowLoss){
            transaction.commitAllowingStateLoss();
        }
    }

}
