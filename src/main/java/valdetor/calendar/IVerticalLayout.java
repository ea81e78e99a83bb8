/*
 * Lets a caller turn a component's vertical layout on or off.
 */
package valdetor.calendar;

public interface IVerticalLayout {
    public void setVerticalLayout(boolean b);
}
