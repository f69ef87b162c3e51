package unnamed;

import java.util.NoSuchElementException;

/**
 * A optional object.
 */
public final class Optional2
{
   /** the wrapper value. */
   private final Object value;

   /**
    * creates a new optional object based on a instance that is never
    * <code>null</code>.
    * 
    * @param _val the value.
    */
   private Optional2(final Object _val)
   {
      super();
      // A present optional never holds null. Callers with possibly-null values use ofNullable,
      // which routes null to empty().
      if (_val == null)
      {
         throw new NullPointerException("value for optional is empty.");
      }
      this.value = _val;
   }

   /**
    * creates a new empty optional.
    */
   private Optional2()
   {
      super();
      // A null value is the empty state, and get and isPresent both test for it.
      this.value = null;

   }
   
   /**
    * Empty instance of the Optional class.
    * @return Empty instance of the Optional class.
    */
   public static Optional2 empty()
   {
      // A new instance on every call, so test emptiness with isPresent rather than by identity.
      return new Optional2();
   }

   /**
    * @param _obj object to wrap.
    * @return an optional object. in case the the object is <code>null</code> an empty object is
    *         returned.
    */
   public static Optional2 ofNullable(final Object _obj)
   {
      if (_obj == null)
      {
         return Optional2.empty();
      }
      else
      {
         return Optional2.of(_obj);
      }
   }

   /**
    * @param _obj object to wrap.
    * @return an optional object. 
    * @throws NullPointerException if <tt>_obj</tt> is <tt>null</tt>.
    */
   public static Optional2 of(final Object _obj)
   {
      return new Optional2(_obj);
   }

   /**
    * @return the value wrapped by this object. In case this object is empty a 
    * <code>NoSuchElementException</code> is thrown.
    */
   public Object get()
   {
      // An empty optional throws here instead of returning null.
      if (this.value == null)
      {
         throw new NoSuchElementException("No value present");
      }
      else
      {
         return this.value;
      }
   }

   /**
    * @return <code>true</code> if the object is not empty.
    */
   public boolean isPresent()
   {
      return this.value != null;
   }
}
