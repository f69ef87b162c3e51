/*
 * Presents several RecyclerView adapters as one, in the order getAdapters() lists them. A global
 * position is mapped to a child by walking that list and summing item counts. Each child's local
 * view type gets a fresh global number the first time getItemViewType sees it, and the reverse
 * lookup routes onCreateViewHolder back to that child. Created holders are remembered by hash
 * code, so the recycle and window callbacks reach the adapter that made them. Children are
 * observed, and attached to the RecyclerView if one is present, as they are added.
 */
package unnamed;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConcatAdapter2 extends RecyclerView.Adapter implements SpanSizeProvider
{
	/**
	 * Per child adapter, a map from its local view type to the global one.
	 */
	private Map viewTypeMap;
	/**
	 * Global view type to a Pair of (child adapter, local view type); the inverse of viewTypeMap.
	 */
	private Map viewTypeLookup;
	/**
	 * Holder hashCode to the child adapter whose onCreateViewHolder made it.
	 */
	private Map viewHolderOwners;
	/**
	 * Only increases, so a global number is never handed to two children.
	 */
	private int nextViewType;
	private RecyclerView.Adapter rootAdapter;
	private RecyclerView recyclerView;
	private final ArrayList pendingBinds;
	private AdapterRegistry adapterList;
	
	{
		viewTypeMap = new HashMap();
		viewTypeLookup = new HashMap();
		viewHolderOwners = new HashMap();
		nextViewType = 0;
		recyclerView = null;
		pendingBinds = new ArrayList();
		adapterList = new AdapterRegistry(this);
	}
	
	private void observeAdapter(RecyclerView.Adapter adapter)
	{
		// If this adapter is already attached, the new child is attached at once, matching what
		// onAttachedToRecyclerView did for earlier children.
		adapter.registerAdapterDataObserver(new ChildAdapterObserver(this, adapter));
		if(recyclerView != null)
			adapter.onAttachedToRecyclerView(recyclerView);
	}
	
	/**
	 * Attach and detach iterate this list, while every position lookup iterates getAdapters().
	 */
	private List getItems()
	{
		return adapterList.getAllAdapters();
	}
	
	private void bindChildViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)
	{
		int base = 0;
		// Example: children with 3 and 5 items; position 4 passes the first (end 3), lands in the
		// second (end 8) and binds its local position 1.
		for(RecyclerView.Adapter adapter : (List<RecyclerView.Adapter>) getAdapters()) {
			int end = adapter.getItemCount() + base;
			if(end > position) {
				if(payloads == null)
					adapter.onBindViewHolder(holder, position - base);
				else
					adapter.onBindViewHolder(holder, position - base, payloads);
				return;
			}
			base = end;
		}
	}
	
	private RecyclerView.Adapter getAdapterForViewType(int viewType)
	{
		// viewType must have been issued by getItemViewType, or the lookup yields null and this
		// throws.
		return (RecyclerView.Adapter)((Pair)viewTypeLookup.get(Integer.valueOf(viewType))).first;
	}
	
	private Pair findAdapterForPosition(int position)
	{
		int base = 0;
		for(RecyclerView.Adapter adapter : (List<RecyclerView.Adapter>) getAdapters()) {
			int end = adapter.getItemCount() + base;
			if(end > position) {
				int viewType = adapter.getItemViewType(position - base);
				return new Pair(adapter, Integer.valueOf(viewType));
			}
			base = end;
		}
		
		// Null when position is at or past the total item count.
		return null;
	}
	
	private Integer getLocalViewType(int viewType)
	{
		return (Integer)((Pair)viewTypeLookup.get(Integer.valueOf(viewType))).second;
	}
	
	private void notifyUnhandledBind(RecyclerView.ViewHolder holder, int position)
	{
		Iterator iterator = pendingBinds.iterator();
		if(iterator.hasNext()) {
			ListenerCast.cast(iterator.next());
			throw null;
		}
	}
	
	public void addAdapterAt(int index, RecyclerView.Adapter adapter)
	{
		adapterList.addAt(index, adapter);
		observeAdapter(adapter);
	}
	
	public void addViewAt(View view, int index)
	{
		addAdapter(new ViewHolderAdapter(view, index));
	}
	
	public void addAdapter(RecyclerView.Adapter adapter)
	{
		adapterList.add(adapter);
		observeAdapter(adapter);
	}
	
	@Override
	public int getItemCount()
	{
		int count = 0;
		// Sums the same list that every position mapping walks, so counts and lookups agree.
		for(Iterator iterator = getAdapters().iterator(); iterator.hasNext(); count += ((RecyclerView.Adapter)iterator.next()).getItemCount());
		return count;
	}
	
	@Override
	public long getItemId(int position)
	{
		int base = 0;
		for(RecyclerView.Adapter adapter : (List<RecyclerView.Adapter>) getAdapters()) {
			int end = adapter.getItemCount() + base;
			if(end > position)
				return adapter.getItemId(position - base);
			base = end;
		}
		
		// Same value as RecyclerView.NO_ID, for a position past every child.
		return -1L;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		Pair pair = findAdapterForPosition(position);
		if(pair == null)
			return -1;
		
		RecyclerView.Adapter adapter = (RecyclerView.Adapter)pair.first;
		Map viewTypes = (Map)viewTypeMap.get(adapter);
		Integer local = (Integer)pair.second;
		// First time this child is seen: create its table, then fall through to assign a number.
		if(viewTypes == null) {
			viewTypes = new HashMap();
			viewTypeMap.put(adapter, viewTypes);
		} else {
			Integer global = (Integer)viewTypes.get(local);
			if(global != null)
				return global.intValue();
		}
		
		// Example: the first child's local types 0 and 7 become global 0 and 1; a second child's
		// local 0 then becomes 2, so equal local types never collide.
		int newGlobalViewType = nextViewType++;
		viewTypes.put(local, Integer.valueOf(newGlobalViewType));
		viewTypeLookup.put(Integer.valueOf(newGlobalViewType), new Pair(adapter, local));
		return newGlobalViewType;
	}
	
	@Override
	public int getSpanSize(int position)
	{
		int base = 0;
		for(RecyclerView.Adapter adapter : (List<RecyclerView.Adapter>) getAdapters()) {
			int end = adapter.getItemCount() + base;
			// Children wholly before the position only advance the base.
			if(end <= position) {
				base = end;
				continue;
			}
			
			// A child that does not implement SpanSizeProvider gets a span of 1 per item.
			if(adapter instanceof SpanSizeProvider)
				return ((SpanSizeProvider)adapter).getSpanSize(position - base);
			else
				return 1;
		}
		
		// Also 1 for a position past every child.
		return 1;
	}
	
	public List getAdapters()
	{
		return (List) adapterList.getEnabledAdapters();
	}
	
	public RecyclerView.Adapter getRootAdapter()
	{
		return rootAdapter;
	}
	
	public int getAdapterCount()
	{
		return adapterList.getAdapterCount();
	}
	
	/**
	 * First global position of adapter, or -1 if it is not in getAdapters().
	 */
	protected int getAdapterOffset(RecyclerView.Adapter adapter)
	{
		int offset = 0;
		for(Iterator iterator = getAdapters().iterator(); iterator.hasNext();) {
			RecyclerView.Adapter a = (RecyclerView.Adapter)iterator.next();
			if(a == adapter)
				return offset;
			offset += a.getItemCount();
		}
		
		return -1;
	}
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView view)
	{
		recyclerView = view;
		// The stored view lets observeAdapter attach children added later.
		for(Iterator iterator = getItems().iterator(); iterator.hasNext(); ((RecyclerView.Adapter)iterator.next()).onAttachedToRecyclerView(view));
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindChildViewHolder(holder, position, null);
		notifyUnhandledBind(holder, position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.Adapter owner = getAdapterForViewType(viewType);
		RecyclerView.ViewHolder holder = owner.onCreateViewHolder(parent, getLocalViewType(viewType).intValue());
		// Keyed by hashCode, so the lifecycle callbacks below find an owner only for holders
		// created here.
		viewHolderOwners.put(Integer.valueOf(holder.hashCode()), owner);
		return holder;
	}
	
	@Override
	public void onDetachedFromRecyclerView(RecyclerView view)
	{
		for(Iterator iterator = getItems().iterator(); iterator.hasNext(); ((RecyclerView.Adapter)iterator.next()).onDetachedFromRecyclerView(view));
		// Cleared after notifying children, so adapters added while detached are not attached to
		// the old view.
		recyclerView = null;
	}
	
	@Override
	public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder)
	{
		return ((RecyclerView.Adapter)viewHolderOwners.get(Integer.valueOf(holder.hashCode()))).onFailedToRecycleView(holder);
	}
	
	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
	{
		((RecyclerView.Adapter)viewHolderOwners.get(Integer.valueOf(holder.hashCode()))).onViewAttachedToWindow(holder);
	}
	
	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
	{
		((RecyclerView.Adapter)viewHolderOwners.get(Integer.valueOf(holder.hashCode()))).onViewDetachedFromWindow(holder);
	}
	
	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder)
	{
		((RecyclerView.Adapter)viewHolderOwners.get(Integer.valueOf(holder.hashCode()))).onViewRecycled(holder);
	}
	
	public void setViewEnabled(View view, boolean enabled)
	{
		adapterList.setViewEnabled(view, enabled);
	}
	
	public void setAdapterEnabled(RecyclerView.Adapter adapter, boolean enabled)
	{
		adapterList.setAdapterEnabled(adapter, enabled);
	}
	
	public void setRootAdapter(RecyclerView.Adapter rootAdapter)
	{
		// The root goes through addAdapter, so it is observed and counted toward positions like
		// any other child.
		addAdapter(rootAdapter);
		this.rootAdapter = rootAdapter;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads)
	{
		bindChildViewHolder(holder, position, payloads);
		notifyUnhandledBind(holder, position);
	}
}
