package unnamed;

/**
 * The texts of the dialogs a profile card opens.
 */
public interface DialogStrings {
}
