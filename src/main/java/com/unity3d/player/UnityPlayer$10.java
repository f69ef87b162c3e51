/*
 * Runs deferred soft-keyboard work on a UnityPlayer: either finishes input or sends the entered
 * text natively, then reports closing when closeCode is 1.
 */
package com.unity3d.player;

final class UnityPlayer$10 extends UnityPlayer.c
{
	final boolean finish;
	final String inputText;
	final int closeCode;
	final UnityPlayer unityPlayer;
	UnityPlayer$10(UnityPlayer unityPlayer, boolean z, String str, int i)
	{
		unityPlayer.super((byte) 0);
		this.unityPlayer = unityPlayer;
		this.finish = z;
		this.inputText = str;
		this.closeCode = i;
	}

	@Override
	public final void a()
	{
		// When finish is true, inputText is ignored, even if non-null.
		if (this.finish)
		{
			UnityPlayer.access$10700(this.unityPlayer);
		}
		else if (this.inputText != null)
		{
			this.unityPlayer.nativeSetInputString(this.inputText);
		}
		// Checked independently of the branch above, so closing is reported whether or not input
		// was finished.
		if (this.closeCode == 1)
			this.unityPlayer.nativeSoftInputClosed();
	}
}
