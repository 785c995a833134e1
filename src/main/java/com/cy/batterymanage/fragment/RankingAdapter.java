/*
 * Binds a list of BatterySipper entries to ranking rows. Each row has an icon, a name, a percent
 * label, a progress bar and a button that opens the app's system settings page. setData must run
 * first: it cleans the entries and sets list, and until then getCount returns 0 and getItem
 * returns null. Row views are kept in map by position and rebound on every getView call.
 */
package com.cy.batterymanage.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.chogndian.yh.guanj.R;
import com.cy.batterymanage.batteryinfo.BatterySipper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * List adapter for the ranking rows. Rows are cached per position in map rather than recycled
 * through the view argument.
 */
class RankingAdapter extends BaseAdapter 
{
	   /**
	    * Keyed by position and never cleared, so a position keeps its first row view after
	    * setData; only the bound content changes.
	    */
	   HashMap map = new HashMap();
	   List mChecked;
		private LayoutInflater inflater;
		Context _context;
		/**
		 * Package names whose rows get the same button style as user apps.
		 */
		private List pkglist;
		
		AQuery aquery;
		
		public RankingAdapter(Context c, List pkglist) 
		{			
			inflater = LayoutInflater.from(c);
			_context = c;
			this.pkglist  = pkglist;
		}

		public int getCount() 
		{
			if(list == null) return 0;
			return list.size();
		}

		public BatterySipper getItem(int i)
		{
			if(list == null) return null;
			return (BatterySipper)list.get(i);
		}
		public long getItemId(int i) 
		{
			return i;
		}
		
		List list;
		
		 public View getView(final int i, View view, ViewGroup parent) 
		 {
			Holder holder;
			// Each position is inflated once and kept in map. Later calls for that position reuse
			// the cached row, and the passed-in view is ignored.
			if (map.get(i) == null)
			{
	            holder = new Holder();
	            
				// Inflated without a parent, so the root's layout parameters from the XML are not
				// applied.
				view = inflater.inflate(R.layout.tab_ranking_listitem, null);
				
				holder.appIcon = (ImageView)view.findViewById(R.id.ranking_app_icon);
				holder.appName = (TextView)view.findViewById(R.id.ranking_app_name);
				holder.txtProgress=(TextView) view.findViewById(R.id.ranking_progress);
				holder.rl=(RelativeLayout) view.findViewById(R.id.rangking_rl);
				holder.btnClose = (TextView)view.findViewById(R.id.ranking_del);
				holder.progress =(ProgressBar)view.findViewById(R.id.ranking_item_progress);
			
				holder.btnClose.setTag("0");
	            
	            view.setTag(holder);
	            map.put(i,view);
	        }
	        else
	        {
	        	view =(View) map.get(i);
	        	holder = (Holder)view.getTag();
	        }
	        

			
			BatterySipper b = getItem(i);
			holder.appName.setText(b.getName());
			holder.appIcon.setImageDrawable(b.getIcon());
			
			
			
			double progress = b.getPercentOfTotal();
			// DecimalFormat uses the default locale's symbols, so the decimal separator may be a
			// comma.
			DecimalFormat df = new DecimalFormat("0.00");
			// Two decimals for the label, truncated for the bar: 12.3 shows as "12.30%" and the
			// bar is set to 12.
			String percentText = String.valueOf(df.format(progress));
			holder.txtProgress.setText(percentText+ "%");
			holder.progress.setProgress((int)progress);
			
			
			// User apps and packages listed in pkglist get the ranking_btn label; others get
			// rank_see. Both open the same settings screen.
			if(b.isUserApp() || pkglist.contains(b.getPkgName()))
			{
				// Reached when isUserApp is true or pkglist names the package; pkglist is
				// consulted only for non-user apps.
				holder.btnClose.setText(R.string.ranking_btn);
				holder.btnClose.setBackgroundResource(R.drawable.rank_btn_userapp);
			}
			else
			{
				holder.btnClose.setText(R.string.rank_see);
				holder.btnClose.setBackgroundResource(R.drawable.rank_btn_systemapp);
			}
			
			// A new listener is set on every bind, replacing the one from the row's previous bind.
			holder.btnClose.setOnClickListener(new View.OnClickListener() 
			{		
				@Override
				public void onClick(View v) {
					// The entry is read from list at click time, so it reflects whatever list
					// holds at position i when the button is tapped.
					String pkgname = ((BatterySipper)list.get(i)).getPkgName();
					
					Intent intent = new Intent();
						// Opens the system's app details screen for the package, started from the
						// adapter's context.
						intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					Uri uri = Uri.fromParts("package", pkgname, null);
						intent.setData(uri);
					_context.startActivity(intent);
					
				}
			});			
			return view;
		}
		
		/**
		 * Walks backwards so remove(i) never shifts indices not yet visited. Entries with a null
		 * name are removed from the caller's own list, and a null icon is replaced by the default
		 * activity icon.
		 */
		public void setData(List sippers)
		{	
			// The caller's list is kept and changed in place, not copied.
			this.list = sippers;
			
			mChecked = new ArrayList();
			
			for(int i = sippers.size()-1;i>=0;i--)
			{
				BatterySipper b = (BatterySipper)sippers.get(i);
				String pn = b.getName();
				mChecked.add(false);
				
				Drawable icon = b.getIcon();
				if(pn!=null)
				{
					b.setName(pn);
					
					if(icon== null)
					{
						// Entries without an icon get the system default activity icon, so every
						// row shows an image.
						icon = _context.getPackageManager().getDefaultActivityIcon();
					}
					b.setIcon(icon);
				}
				else
				{
					sippers.remove(i);
				}
			}
			
			// Invalidated rather than changed, telling the list view its old data is no longer
			// valid.
			notifyDataSetInvalidated();
		}

		/**
		 * Static, so a holder keeps no reference to the adapter.
		 */
		static class Holder
		{
			ImageView appIcon;
			TextView appName;
			TextView txtProgress;
			RelativeLayout rl;
			TextView btnClose;
			ProgressBar progress;
		}
	}
