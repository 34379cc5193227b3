/*
 * Carries the one required textSlot argument for the card text editor screen between a Bundle and
 * a typed object. fromBundle reads and checks a Bundle, toBundle writes the value back, and the
 * nested Builder makes a new instance from a value or a changed copy of an existing one. Every
 * form keeps the value in a raw map under the key "textSlot", and equals, hashCode and toString
 * all read it through getTextSlot.
 */
package fr.tordalio.tordalio.fragments.editors.cardEditor.textEditor;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import fr.tordalio.tordalio.model.product.slots.TextSlot;

import java.io.Serializable;
import java.util.HashMap;

public class CardTextEditorFragmentArgs implements NavArgs
{
  /**
   * Raw map keyed by argument name; the getters cast its values back, which is why they suppress
   * unchecked warnings.
   */
  private final HashMap arguments = new HashMap();

  private CardTextEditorFragmentArgs()
  {
  }

  /**
   * Used by Builder.build; copying the entries means later setter calls on the Builder do not
   * reach the built instance.
   */
  private CardTextEditorFragmentArgs(HashMap argumentsMap)
  {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CardTextEditorFragmentArgs fromBundle(@NonNull Bundle bundle)
  {
    CardTextEditorFragmentArgs __result = new CardTextEditorFragmentArgs();
    // Setting the class loader lets the Bundle unmarshal the app's own classes when the stored
    // value is read.
    bundle.setClassLoader(CardTextEditorFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("textSlot"))
    {
      // The check is on the TextSlot class, not on the stored value, so it gives the same answer
      // on every call; if that class is neither Parcelable nor Serializable, any Bundle holding
      // the key fails here.
      if (Parcelable.class.isAssignableFrom(TextSlot.class) || Serializable.class.isAssignableFrom(TextSlot.class))
      {
        TextSlot textSlot = (TextSlot) bundle.get("textSlot");
        // A key that is present but mapped to null is rejected just like a null passed to the
        // Builder.
        if (textSlot == null)
        {
          throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("textSlot", textSlot);
      }
      else
      {
        throw new UnsupportedOperationException(TextSlot.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    else
    {
      // The argument has no default value, so a Bundle without the key cannot produce an instance.
      throw new IllegalArgumentException("Required argument \"textSlot\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public TextSlot getTextSlot()
  {
    return (TextSlot) arguments.get("textSlot");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle()
  {
    Bundle __result = new Bundle();
    if (arguments.containsKey("textSlot"))
    {
      TextSlot textSlot = (TextSlot) arguments.get("textSlot");
      // A null value also takes this branch and is stored as a null Parcelable, so it never
      // reaches the Serializable branch.
      if (Parcelable.class.isAssignableFrom(TextSlot.class) || textSlot == null)
      {
        __result.putParcelable("textSlot", (Parcelable) Parcelable.class.cast(textSlot));
      }
      else if (Serializable.class.isAssignableFrom(TextSlot.class))
      {
        __result.putSerializable("textSlot", (Serializable) Serializable.class.cast(textSlot));
      }
      else
      {
        throw new UnsupportedOperationException(TextSlot.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
    {
      return true;
    }
    if (object == null || getClass() != object.getClass())
    {
      return false;
    }
    CardTextEditorFragmentArgs that = (CardTextEditorFragmentArgs) object;
    if (arguments.containsKey("textSlot") != that.arguments.containsKey("textSlot"))
    {
      return false;
    }
    return getTextSlot() != null ? getTextSlot().equals(that.getTextSlot()) : that.getTextSlot() == null;
  }

  @Override
  public int hashCode()
  {
    int result = 1;
    result = 31 * result + (getTextSlot() != null ? getTextSlot().hashCode() : 0);
    return result;
  }

  @Override
  public String toString()
  {
    return "CardTextEditorFragmentArgs{"
        + "textSlot=" + getTextSlot()
        + "}";
  }

  public static class Builder
  {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so setters on this Builder leave the original instance
     * unchanged.
     */
    public Builder(CardTextEditorFragmentArgs original)
    {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull TextSlot textSlot)
    {
      if (textSlot == null)
      {
        throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("textSlot", textSlot);
    }

    @NonNull
    public CardTextEditorFragmentArgs build()
    {
      CardTextEditorFragmentArgs result = new CardTextEditorFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTextSlot(@NonNull TextSlot textSlot)
    {
      if (textSlot == null)
      {
        throw new IllegalArgumentException("Argument \"textSlot\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("textSlot", textSlot);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TextSlot getTextSlot()
    {
      return (TextSlot) arguments.get("textSlot");
    }
  }
}
