/*
 * Stores the set's elements as keys of a ConcurrentHashMap, with the set itself as every value.
 * Size, membership, iteration and clearing therefore come straight from the map, and AbstractSet
 * builds the other Set operations on these methods. Null elements are never stored.
 */
package com.belranix.android.utils.concurrent;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides basic implementation of thread-safe set
 * uses ConcurrentHashMap as holder for the data
 * @param <E> set data type
 */
public class ConcurrentHashSet<E> extends AbstractSet<E> implements Serializable{
	/**
	 * Only a key's presence matters. The value just has to be non-null so that put and remove can
	 * report whether the set changed.
	 */
	private final Map<E, ConcurrentHashSet<E>> map;

	public ConcurrentHashSet() {
        this(new ConcurrentHashMap<E, ConcurrentHashSet<E>>());
    }

    public ConcurrentHashSet(int initialCapacity) {
        this(new ConcurrentHashMap<E, ConcurrentHashSet<E>>(initialCapacity));
    }
    
    public ConcurrentHashSet(int initialCapacity, float loadFactor) {
        this(new ConcurrentHashMap<E, ConcurrentHashSet<E>>(initialCapacity, loadFactor));
    }
    
    public ConcurrentHashSet(@NonNull Collection<? extends E> collection){
		// Initial capacity is twice the collection size, at least 11
		this(new ConcurrentHashMap<E, ConcurrentHashSet<E>>(collection.size() < 6 ? 11 : collection.size() * 2));
		// Duplicate elements in the collection are stored once, and null elements are skipped
		// because add rejects them.
		for(E data: collection){
			add(data);
		}
	}

	ConcurrentHashSet(ConcurrentHashMap<E, ConcurrentHashSet<E>> map){
		this.map = map;
	}

    @Override  
    public int size(){
        return this.map.size();
    }
    
    @Override
    public boolean isEmpty(){
    	return this.map.isEmpty();
    }

    @Override
    public @NonNull Iterator<E> iterator(){
        // Walks the map's key set, so removing through the iterator removes from the set.
        // ConcurrentHashMap iterators do not throw when other threads modify the map.
        return this.map.keySet().iterator();
    }

    @Override
    public boolean add(E entry){
    	// put returns null only for a new key, so adding an existing element returns false and
    	// changes nothing.
    	return (entry != null && (this.map.put(entry, this) == null));
    }

    @Override
    public boolean contains(Object object){
        return (object != null && this.map.containsKey(object));
    }

    @Override
    public boolean remove(Object object){
        return (object != null && this.map.remove(object) != null);
    }
    
    @Override
    public void clear(){
    	this.map.clear();
    }
}
