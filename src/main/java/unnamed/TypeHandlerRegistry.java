/*
 * Registers converters under named keys and looks them up by input and output type, searching the
 * keys in a priority order that reorderKeys can change. Each key owns a list of entries kept in
 * registration order. Keys live in an ordered list and entries in a map, and every public method
 * is synchronized on the instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TypeHandlerRegistry
{
	private final List keys;
	private final Map entriesByKey;

	public TypeHandlerRegistry()
	{
		this.keys = new ArrayList();
		this.entriesByKey = new HashMap();
	}

	/**
	 * On first use, the key is added at the end of the order list.
	 */
	private synchronized List getOrCreateEntries(String key)
	{
		if (!this.keys.contains(key))
			this.keys.add(key);
		List entries = (List)this.entriesByKey.get(key);
		if (entries == null)
		{
			entries = new ArrayList();
			this.entriesByKey.put(key, entries);
		}
		return entries;
	}

	public synchronized void register(String key, ResourceDecoder converter, Class inputType, Class outputType)
	{
		List entries = getOrCreateEntries(key);
		RegistryEntry entry = new RegistryEntry(inputType, outputType, converter);
		entries.add(entry);
	}

	/**
	 * Walks the keys in order, then each key's entries in registration order. Example: an entry
	 * from Object to String matches a request from Integer to CharSequence.
	 */
	public synchronized List getConverters(Class inputType, Class outputType)
	{
		List converters = new ArrayList();
		Iterator keyIt = this.keys.iterator();
		while (keyIt.hasNext())
		{
			String key = (String)keyIt.next();
			List entries = (List)this.entriesByKey.get(key);
			if (entries != null)
			{
				Iterator entryIt = entries.iterator();
				while (entryIt.hasNext())
				{
					RegistryEntry entry = (RegistryEntry)entryIt.next();
					if (entry.matches(inputType, outputType))
						converters.add(entry.converter);
				}
			}
		}
		return converters;
	}

	public synchronized List getRegisteredTypes(Class inputType, Class outputType)
	{
		List types = new ArrayList();
		Iterator keyIt = this.keys.iterator();
		while (keyIt.hasNext())
		{
			String key = (String)keyIt.next();
			List entries = (List)this.entriesByKey.get(key);
			if (entries != null)
			{
				Iterator entryIt = entries.iterator();
				while (entryIt.hasNext())
				{
					RegistryEntry entry = (RegistryEntry)entryIt.next();
					// Same walk as getConverters, but each output type is listed once, at its
					// first match.
					if (entry.matches(inputType, outputType) && !types.contains(entry.outputType))
						types.add(entry.outputType);
				}
			}
		}
		return types;
	}

	/**
	 * Listed keys come first in the given order, then the remaining old keys in their old order.
	 * For example, [a, b, c] reordered by [c, x] gives [c, x, a, b]; x has no entries, so lookups
	 * skip it.
	 */
	public synchronized void reorderKeys(List order)
	{
		List oldKeys = new ArrayList(this.keys);
		this.keys.clear();
		Iterator orderIt = order.iterator();
		while (orderIt.hasNext())
		{
			String key = (String)orderIt.next();
			this.keys.add(key);
		}
		Iterator oldIt = oldKeys.iterator();
		while (oldIt.hasNext())
		{
			String key = (String)oldIt.next();
			if (!order.contains(key))
				this.keys.add(key);
		}
	}

	private static class RegistryEntry
	{
		private final Class inputType;
		final Class outputType;
		final ResourceDecoder converter;

		public RegistryEntry(Class inputType, Class outputType, ResourceDecoder converter)
		{
			this.inputType = inputType;
			this.outputType = outputType;
			this.converter = converter;
		}

		public boolean matches(Class srcType, Class transcodedType)
		{
			return this.inputType.isAssignableFrom(srcType) && transcodedType.isAssignableFrom(this.outputType);
		}
	}
}
