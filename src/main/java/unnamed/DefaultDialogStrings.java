package unnamed;

/**
 * The profile cards' dialogs with the app's standard texts.
 */
public class DefaultDialogStrings implements DialogStrings {
}
