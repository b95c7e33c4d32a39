/*
 * Callback interface reporting a boolean toggle state to its implementer.
 */
package cn.com.prinofen.win.gif;

public interface ExpressionListener
{
    public void onToggle(boolean flag);
}
