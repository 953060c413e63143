/*
 * An empty package-private class that declares no fields or methods.
 */
package cn.egame.terminal.usersdk.ui.adapter;

class PlaceholderTwo {
}
