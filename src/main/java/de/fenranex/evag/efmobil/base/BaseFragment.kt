package de.fenranex.evag.efmobil.base
