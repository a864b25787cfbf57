/*
 * Base for injected fragments that caches views found in the fragment's root view by id.
 * onDestroyView empties the cache so a recreated view is not answered with references from the old
 * one.
 */
package com.dalmelio.read.ui;

import dagger.android.support.DaggerFragment;

import android.view.View;

import java.util.HashMap;

public abstract class BaseFragment extends DaggerFragment {

   private HashMap viewCache;

   // Looks up a view in the fragment's root view, caching the result by id
   public View findCachedView(int viewId)
   {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View v;
      // A cached null counts as a miss, so an id absent from the layout is searched again on every
      // call.
      if((View)this.viewCache.get(Integer.valueOf(viewId)) == null) {
         v = this.getView();
         if(v == null) {
            // Before the root view exists, or after it is gone, nothing is cached and null is
            // returned.
            return null;
         }

         v = v.findViewById(viewId);
         this.viewCache.put(Integer.valueOf(viewId), v);
      }

      return (View)this.viewCache.get(Integer.valueOf(viewId));
   }

   // The root view, which must exist by the time it is asked for
   public View requireView() {
      View v = this.getView();
      if (v == null) {
         throw new IllegalStateException("Fragment " + this + " has no view");
      }
      return v;
   }

   public void clearViewCache()
   {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }
}
