/*
 * Immutable pair of an int code and a label, both fixed at construction.
 */
package unnamed;

public class LabeledCode {

  private final int code;
  private final String label;

  public LabeledCode(int code, String label) {
    this.code=code;
    this.label=label;
  }

  public String getLabel(){
    return this.label;
  }
  public int getCode(){
    return this.code;
  }
}
