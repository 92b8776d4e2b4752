/* Stand-in for the billing SDK's native library megjb, which CGameApplication loads: empty on purpose. */
