package com.dalmelio.read.utils;

import kotlin.jvm.internal.Intrinsics;
import android.support.v4.app.j;
import android.support.v4.app.o;
import android.support.v4.app.t;

import java.util.Iterator;

/**
 * Contains helper methods used for transactions on fragments.
 */

public final class FragmentTransactions
{
    public static final FragmentTransactions INSTANCE = new FragmentTransactions();

    private FragmentTransactions() {
    }

    public final void replaceFragment(o fragmentManager, j fragment, String tag, int containerId, boolean allowLoss, int enter, int exit, boolean immediate) {
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        t transaction = fragmentManager.a();
        if (!fragmentManager.c().isEmpty() && !immediate) {
            transaction = transaction.a(enter, exit);
        }

        if (fragmentManager.a(tag) != null) {
            Iterator fragmentIterator = fragmentManager.c().iterator();

            while(true) {
                while(fragmentIterator.hasNext()) {
                    j managerFragment = (j)fragmentIterator.next();
                    Intrinsics.checkExpressionValueIsNotNull(managerFragment, "managerFragment");
                    if (Intrinsics.areEqual((Object) managerFragment.getTag(), (Object) tag)) {
                        transaction.c(managerFragment);
                    } else {
                        transaction.b(managerFragment);
                    }
                }

                break;
            }
        } else {
            for(Iterator iterator = fragmentManager.c().iterator(); iterator.hasNext(); transaction.b((j)iterator.next())) {
            }

            transaction.a(containerId, fragment, tag);
        }

        if (!fragmentManager.e()) {
            transaction.c();
        } else if(allowLoss){
            transaction.d();
        }
    }

}
