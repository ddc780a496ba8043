#!/bin/sh
# Stand-in for the portal desktop's import of a product's support:
# records its call in <home>/logs/commands.log; exits 1 when its second argument, the
# product folder, is not a folder.
home="${0%/*}/../../.."
mkdir -p "$home/logs"
echo "${0##*/} $*" >> "$home/logs/commands.log"
[ -d "$2" ]
