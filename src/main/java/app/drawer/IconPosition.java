/*
 * Where ButtonWithIconCustomFont draws its compound icons.
 */
package app.drawer;

public enum IconPosition
{
    NONE, LEFT, RIGHT, LEFT_AND_RIGHT
}
